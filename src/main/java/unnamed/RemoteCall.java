package unnamed;

/** A call made to a remote service. */
public interface RemoteCall {
}
