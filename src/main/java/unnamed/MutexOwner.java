package unnamed;

// A token naming who holds a CoroutineMutex
public final class MutexOwner {
}
