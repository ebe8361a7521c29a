package unnamed;

import android.content.Context;

/** Makes creation contexts from the application context and its wall and monotonic clocks. */
public class ContextFactory {
	public final Context context;
	public final ClockSource wallClock;
	public final TimerSource monotonicClock;
	public final byte kind;

	public ContextFactory(Context context, ClockSource wallClock, TimerSource monotonicClock, byte kind) {
		this.context = context;
		this.wallClock = wallClock;
		this.monotonicClock = monotonicClock;
		this.kind = kind;
	}
}
