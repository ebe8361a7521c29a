// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging): no FCM server; the
// registration token is the one set on it.
package com.google.firebase.messaging;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.AppInstance;

public class FirebaseMessaging {
	private static FirebaseMessaging instance;
	public final AppInstance app;
	public final Settings d = new Settings();
	public final Executor g = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "Firebase-Messaging-Task");
		thread.setDaemon(true);
		return thread;
	});
	public volatile String token;

	public FirebaseMessaging(AppInstance app) {
		this.app = app;
	}

	/**
	 * Keeps one instance and replaces it when another app is passed, so its token is lost;
	 * Firebase keeps one per app.
	 */
	public static synchronized FirebaseMessaging getInstance(AppInstance app) {
		if (instance == null || instance.app != app) {
			instance = new FirebaseMessaging(app);
		}
		return instance;
	}

	public String blockingGetToken() throws IOException {
		app.checkNotDeleted();
		String value = token;
		if (value == null) {
			throw new IOException("SERVICE_NOT_AVAILABLE");
		}
		return value;
	}

	public static final class Settings {
		public volatile boolean apiDisabled;

		public boolean isApiDisabled() {
			return apiDisabled;
		}
	}
}
