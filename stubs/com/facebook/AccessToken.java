// Stand-in for com.facebook.AccessToken (Facebook SDK): a token string and its expiry (a).
package com.facebook;

import java.util.Date;

public final class AccessToken {
	/** The latest possible expiry. */
	public static final Date Y = new Date(Long.MAX_VALUE);
	public final Date a;
	public final String token;

	public AccessToken(String token, Date expires) {
		this.token = token;
		this.a = expires;
	}
}
