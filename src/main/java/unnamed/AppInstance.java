/*
 * deleted is volatile, so a deletion made on one thread is seen by checkNotDeleted on another. The
 * options carry only the API key.
 */
package unnamed;

/** A Firebase app: its name and options; a deleted app may no longer be used. */
public final class AppInstance {
	public final String name;
	public final Options options;
	public volatile boolean deleted;

	public AppInstance(String name, Options options) {
		this.name = name;
		this.options = options;
	}

	public void checkNotDeleted() {
		Checks.checkState("FirebaseApp was deleted", !this.deleted);
	}

	public static final class Options {
		public final String apiKey;

		public Options(String apiKey) {
			this.apiKey = apiKey;
		}
	}
}
