// Stand-in for com.google.android.gms.common.api.ApiMetadata (Play services metadata parcelled with a service call).
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ApiMetadata implements Parcelable {
	public final ComplianceOptions a;
	public final boolean b;
	public boolean c;

	public ApiMetadata(ComplianceOptions options, boolean b) {
		this.a = options;
		this.b = b;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(a.a);
		dest.writeInt(a.b);
		dest.writeInt(a.c);
		dest.writeBoolean(a.d);
		dest.writeBoolean(b);
		dest.writeBoolean(c);
	}
}
