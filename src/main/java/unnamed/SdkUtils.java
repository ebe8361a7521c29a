/*
 * Static helpers: one builds an https URI from a Bundle of query parameters, the other turns a
 * JSONArray into a HashSet of strings.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import java.util.HashSet;
import org.json.JSONArray;
import org.json.JSONException;

public final class SdkUtils {
	// An https URI with every Bundle entry as a query parameter
	public static Uri buildUri(String authority, String path, Bundle parameters) {
		Uri.Builder builder = new Uri.Builder().scheme("https").authority(authority).path(path);
		if (parameters != null) {
			for (String key : parameters.keySet()) {
				// String.valueOf turns a null value into "null"; e.g. key limit with 10 becomes
				// limit=10, encoded by appendQueryParameter.
				builder.appendQueryParameter(key, String.valueOf(parameters.get(key)));
			}
		}
		return builder.build();
	}

	public static HashSet<String> toStringSet(JSONArray array) throws JSONException {
		// A null array gives null rather than an empty set, so callers must tell the two apart.
		if (array == null) {
			return null;
		}
		HashSet<String> set = new HashSet<>();
		for (int i = 0; i < array.length(); i++) {
			// Duplicate entries collapse into one set element, so the set can be smaller than the
			// array.
			set.add(array.getString(i));
		}
		return set;
	}
}
