// Stand-in for com.facebook.AccessToken (Facebook SDK): a token string and its expiry (a).
package com.facebook;

import java.util.Date;

public final class AccessToken {
	public final Date a;
	public final String token;

	public AccessToken(String token, Date expires) {
		this.token = token;
		this.a = expires;
	}
}
