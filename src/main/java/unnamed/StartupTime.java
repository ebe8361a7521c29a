/*
 * Immutable value holding three long clock readings, with equality, hashing and text form based on
 * all three fields.
 */
package unnamed;

public final class StartupTime {
	public final long epochMillis;
	public final long elapsedRealtime;
	public final long uptimeMillis;

	public StartupTime(long epochMillis, long elapsedRealtime, long uptimeMillis) {
		this.epochMillis = epochMillis;
		this.elapsedRealtime = elapsedRealtime;
		this.uptimeMillis = uptimeMillis;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj instanceof StartupTime) {
			StartupTime other = (StartupTime) obj;
			return this.epochMillis == other.epochMillis && this.elapsedRealtime == other.elapsedRealtime && this.uptimeMillis == other.uptimeMillis;
		}
		return false;
	}

	@Override
	public final int hashCode() {
		long epoch = this.epochMillis;
		long elapsed = this.elapsedRealtime;
		long uptime = this.uptimeMillis;
		// Folds each long to an int by xoring its two halves, then combines them with the
		// multiplier 1000003, so objects that are equal by equals always hash alike.
		return (int) (uptime ^ (uptime >>> 32)) ^ (((((int) (epoch ^ (epoch >>> 32))) ^ 1000003) * 1000003) ^ ((int) (elapsed ^ (elapsed >>> 32)))) * 1000003;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder("StartupTime{epochMillis=");
		builder.append(this.epochMillis);
		builder.append(", elapsedRealtime=");
		builder.append(this.elapsedRealtime);
		builder.append(", uptimeMillis=");
		return StringBuilders.appendLast(builder, this.uptimeMillis, "}");
	}
}
