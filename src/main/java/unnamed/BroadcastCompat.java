/*
 * Both calls need API 34. setShareIdentityEnabled returns the same options object, and a null
 * permission means receivers need no permission.
 */
package unnamed;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

// Broadcasts with options (API 34+)
public final class BroadcastCompat {
	// Lets receivers see who sent the broadcast
	public static BroadcastOptions configureOptions(BroadcastOptions options) {
		return options.setShareIdentityEnabled(true);
	}

	public static void sendBroadcast(Context context, Intent intent, Bundle options) {
		context.sendBroadcast(intent, null, options);
	}
}
