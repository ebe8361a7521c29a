// Stand-in for com.google.android.gms.internal.firebase_auth_api.zzaia (Firebase Auth's secure token: refresh token, id token, expiry).
package com.google.android.gms.internal.firebase_auth_api;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class zzaia {
	@SerializedName("refresh_token")
	public String a;
	@SerializedName("access_token")
	public String b;
	@SerializedName("expires_in")
	public Long c;
	@SerializedName("issued_at")
	public Long d = System.currentTimeMillis();

	public zzaia() {
	}

	public zzaia(String refreshToken, String idToken, Long expiresIn) {
		this.a = refreshToken;
		this.b = idToken;
		this.c = expiresIn;
	}

	public static zzaia Q(String json) {
		return new Gson().fromJson(json, zzaia.class);
	}

	// True while the id token has more than five minutes left
	public boolean zzg() {
		return c != null && System.currentTimeMillis() + 300000L < d + c * 1000L;
	}
}
