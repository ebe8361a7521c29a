/*
 * Value object pairing a Context with a referrer string; neither field changes after construction.
 */
package unnamed;

import android.content.Context;

/** Where an install came from: the app's context and its referrer, if known. */
public class ReferrerSource {
	public final Context context;
	public final String referrer;

	public ReferrerSource(Context context, String referrer) {
		this.context = context;
		this.referrer = referrer;
	}
}
