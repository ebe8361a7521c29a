package unnamed;

/** Where a suspended store update resumes. */
public interface SuspendContinuation {
}
