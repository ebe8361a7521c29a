// Stand-in for com.google.android.gms.common.api.ComplianceOptions (Play services data-compliance options of a call).
package com.google.android.gms.common.api;

public class ComplianceOptions {
	public final int a;
	public final int b;
	public final int c;
	public final boolean d;

	public ComplianceOptions(int callerProductId, int dataOwnerProductId, int processingReason, boolean isUserData) {
		this.a = callerProductId;
		this.b = dataOwnerProductId;
		this.c = processingReason;
		this.d = isUserData;
	}
}
