package unnamed;

/** Hands a result on to value: a feature result to a FeatureCallback, kind 6 settles an OperationFuture. */
public class CompletionListener implements FeatureCallback, Runnable {
	public final Object value;
	public final byte kind;

	public CompletionListener(Object value, byte kind) {
		this.value = value;
		this.kind = kind;
	}

	@Override
	public void onCompleted(boolean enabled) {
		if (value instanceof FeatureCallback) {
			((FeatureCallback) value).onCompleted(enabled);
		}
	}

	@Override
	public void run() {
		if (kind == 6) {
			((OperationFuture) value).settle();
		}
	}
}
