// Stand-in for Google Play services' com.google.android.gms.common.internal.RootTelemetryConfiguration: telemetry settings.
package com.google.android.gms.common.internal;

public class RootTelemetryConfiguration {
	public final int version;
	public final boolean methodInvocationTelemetryEnabled;
	public final boolean methodTimingTelemetryEnabled;
	public final int batchPeriodMillis;
	public final int maxMethodInvocationsInBatch;

	public RootTelemetryConfiguration(int version, boolean methodInvocationTelemetryEnabled, boolean methodTimingTelemetryEnabled, int batchPeriodMillis, int maxMethodInvocationsInBatch) {
		this.version = version;
		this.methodInvocationTelemetryEnabled = methodInvocationTelemetryEnabled;
		this.methodTimingTelemetryEnabled = methodTimingTelemetryEnabled;
		this.batchPeriodMillis = batchPeriodMillis;
		this.maxMethodInvocationsInBatch = maxMethodInvocationsInBatch;
	}
}
