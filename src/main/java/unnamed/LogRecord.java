/*
 * Both fields are final, so a record's time and site never change once made; the time is in
 * nanoseconds.
 */
package unnamed;

/** One log entry: when it was made and where; logSite is null until known. */
public class LogRecord {
	public final long timestampNanos;
	public final LogOrigin logSite;

	public LogRecord(long timestampNanos, LogOrigin logSite) {
		this.timestampNanos = timestampNanos;
		this.logSite = logSite;
	}
}
