/*
 * Both methods index the enum's values with format minus one, so 0, negative numbers and numbers
 * past its size throw ArrayIndexOutOfBoundsException.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;

/** Barcode formats numbered from 1 in zxing's BarcodeFormat order (8 is EAN-13, 15 UPC-A). */
public final class BarcodeFormats {
	public static BarcodeFormat of(int format) {
		return BarcodeFormat.values()[format - 1];
	}

	public static String nameOf(int format) {
		return of(format).name();
	}
}
