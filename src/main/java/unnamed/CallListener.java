package unnamed;

/** Told how a remote call ended. */
public interface CallListener {
	void onResponse(RemoteCall call, RemoteResponse response);

	void onFailure(RemoteCall call, Throwable error);
}
