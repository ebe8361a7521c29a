package unnamed;

// Called when a coroutine is cancelled, with the cause, its value and its context
public interface CancellationCallback {
	Object invoke(Object throwable, Object value, Object context);
}
