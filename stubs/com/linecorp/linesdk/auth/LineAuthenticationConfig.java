// Stand-in for com.linecorp.linesdk.auth.LineAuthenticationConfig (LINE SDK).
package com.linecorp.linesdk.auth;

import java.io.Serializable;

import unnamed.LineConfigBuilder;

public final class LineAuthenticationConfig implements Serializable {
	/**
	 * Keeps only the channel ID, unlike the SDK's config.
	 */
	public final String channelId;

	public LineAuthenticationConfig(LineConfigBuilder builder) {
		this.channelId = builder.channelId;
	}
}
