// Stand-in for the Play Install Referrer library's client: a connection that holds one referrer.
package com.android.installreferrer.api;

public class InstallReferrerClient {
	private final ReferrerDetails details;
	/**
	 * Starts ready; the library's client is ready only after startConnection succeeds.
	 */
	private boolean ready = true;

	public InstallReferrerClient(String installReferrer) {
		details = new ReferrerDetails(installReferrer);
	}

	public boolean isReady() {
		return ready;
	}

	public ReferrerDetails getInstallReferrer() {
		if (!ready) {
			throw new IllegalStateException("Service not connected");
		}
		return details;
	}

	public void endConnection() {
		ready = false;
	}
}
