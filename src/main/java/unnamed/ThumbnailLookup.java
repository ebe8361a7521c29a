/*
 * Declares one query that maps a content URI to a Cursor over the matching rows.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

/** Looks up the thumbnail rows of an image. */
public interface ThumbnailLookup {
	Cursor query(Uri contentUri);
}
