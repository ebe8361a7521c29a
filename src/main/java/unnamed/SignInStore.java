/*
 * Process-wide singleton over one SharedPreferences file of saved sign-in data; getString holds
 * the lock around each lookup. A saved account is found in two steps: the default-account entry
 * gives an id, and that id keys the account JSON.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/** The saved sign-in state, one shared preferences file per app; reads and writes hold lock. */
public class SignInStore {
	private static SignInStore instance;
	/**
	 * Public so other code can take the same lock getString uses.
	 */
	public final Lock lock = new ReentrantLock();
	public final SharedPreferences prefs;

	private SignInStore(Context context) {
		prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so concurrent first calls create only one instance; later calls ignore the
	 * context passed in.
	 */
	public static synchronized SignInStore getInstance(Context context) {
		if (instance == null) {
			// Keeping the application context means the singleton does not hold on to an activity.
			instance = new SignInStore(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * e.g. keyFor("googleSignInAccount", "42") gives "googleSignInAccount:42".
	 */
	public static String keyFor(String prefix, String id) {
		return prefix + ":" + id;
	}

	public String getString(String key) {
		lock.lock();
		try {
			return prefs.getString(key, null);
		} finally {
			lock.unlock();
		}
	}

	/** The saved default account's JSON, or null when none is saved. */
	public String loadSavedAccount() {
		String id = getString("defaultGoogleSignInAccount");
		// An absent or empty id stops before the second lookup.
		return TextUtils.isEmpty(id) ? null : getString(keyFor("googleSignInAccount", id));
	}
}
