/*
 * One class serves as two singletons: tokenManager lazily holds the FacebookTokens, and
 * getBroadcastManager lazily builds a broadcaster bound to the application context. Receivers are
 * kept in insertion order with their filters; sendBroadcast picks the matching ones under the lock
 * and then delivers on the main thread, outside the lock.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * App-local managers: tokenManager holds the Facebook token manager; getBroadcastManager gives the app-local
 * broadcasts, whose receivers get the intents sent through it on the main thread.
 */
public final class ManagerProvider {
	public static final ManagerProvider tokenManager = new ManagerProvider(null);
	private static ManagerProvider broadcastManager;
	private final Context context;
	private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();
	private FacebookTokens manager;

	private ManagerProvider(Context context) {
		this.context = context;
	}

	/**
	 * Synchronized, so concurrent first calls still create a single FacebookTokens.
	 */
	public synchronized FacebookTokens getManager() {
		if (manager == null) {
			manager = new FacebookTokens();
		}
		return manager;
	}

	public static synchronized ManagerProvider getBroadcastManager(Context context) {
		if (broadcastManager == null) {
			// The application context is kept, not the caller's, so no activity is held for the
			// life of the process.
			broadcastManager = new ManagerProvider(context.getApplicationContext());
		}
		return broadcastManager;
	}

	public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// Registering the same receiver again replaces its filter, since the map holds one entry
		// per receiver.
		receivers.put(receiver, filter);
	}

	public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
		receivers.remove(receiver);
	}

	public void sendBroadcast(Intent intent) {
		// Targets are copied under the lock, so receivers registered or removed afterwards do not
		// change this delivery, and the posted loop runs without the lock.
		List<BroadcastReceiver> targets = new ArrayList<>();
		synchronized (this) {
			for (Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
				// Matching looks at the action alone; the filter's categories and data are not
				// checked.
				if (entry.getValue().matchAction(intent.getAction())) {
					targets.add(entry.getKey());
				}
			}
		}
		// Delivery is always posted, even from the main thread, so sendBroadcast returns before
		// any receiver runs.
		new Handler(Looper.getMainLooper()).post(() -> {
			for (BroadcastReceiver receiver : targets) {
				receiver.onReceive(context, intent);
			}
		});
	}
}
