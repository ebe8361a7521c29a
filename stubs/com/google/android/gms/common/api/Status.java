// Stand-in for com.google.android.gms.common.api.Status (Google Play services).
package com.google.android.gms.common.api;

import android.app.PendingIntent;

import com.google.android.gms.common.ConnectionResult;

/** A result code with its message: a = code, b = message. */
public final class Status {
	public final int a;
	public final String b;
	public final PendingIntent c;
	public final ConnectionResult d;

	public Status(int code, String message, PendingIntent resolution, ConnectionResult connectionResult) {
		this.a = code;
		this.b = message;
		this.c = resolution;
		this.d = connectionResult;
	}
}
