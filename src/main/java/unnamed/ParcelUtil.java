/*
 * Writes an int flag, 0 for null or marker when present, followed by the value's own parcel data
 * with flags 0. A reader must read the flag first to know whether value data follows.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

// Writes optional parcelables: a presence marker, then the value
public final class ParcelUtil {
	public static final int marker = 1;

	public static void writeParcelable(Parcel parcel, Parcelable value) {
		if (value == null) {
			parcel.writeInt(0);
			return;
		}
		parcel.writeInt(marker);
		value.writeToParcel(parcel, 0);
	}
}
