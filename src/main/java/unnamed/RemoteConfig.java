/*
 * Immutable holder for a single long interval value set at construction.
 */
package unnamed;

// Remote settings: the sync interval
public final class RemoteConfig {
	public final long intervalSeconds;

	public RemoteConfig(long intervalSeconds) {
		this.intervalSeconds = intervalSeconds;
	}
}
