/*
 * The constructor rejects a null or empty channel id with IllegalArgumentException, so a built
 * instance always has one.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/** The LINE login channel settings. */
public final class LineConfigBuilder {
	public final Context context;
	public final String channelId;

	public LineConfigBuilder(Context context, String channelId) {
		if (TextUtils.isEmpty(channelId)) {
			throw new IllegalArgumentException("channelId is empty.");
		}
		this.context = context;
		this.channelId = channelId;
	}
}
