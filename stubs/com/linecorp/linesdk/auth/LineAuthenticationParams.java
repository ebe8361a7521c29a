// Stand-in for com.linecorp.linesdk.auth.LineAuthenticationParams (LINE SDK).
package com.linecorp.linesdk.auth;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.LineScope;
import unnamed.LoginHelper;

public final class LineAuthenticationParams implements Serializable {
	/**
	 * Holds only scopes; the SDK's also hold a nonce.
	 */
	public final ArrayList<LineScope> scopes;

	public LineAuthenticationParams(LoginHelper builder) {
		this.scopes = new ArrayList<>(builder.scopes);
	}
}
