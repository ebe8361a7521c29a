/*
 * Adapts zxing's EAN13Writer to BarcodeWriter; the constructor's byte argument is not stored.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.oned.EAN13Writer;

import java.util.EnumMap;

/** Writes EAN-13 codes with zxing; kind 0 is its only kind. */
public class ProductCodeWriter implements BarcodeWriter {
	public ProductCodeWriter(byte kind) {
	}

	@Override
	public BitGrid encode(String contents, int format, EnumMap hints) {
		// Format codes other than 8 go to Checks.invalidArgument with the name from
		// BarcodeFormats.nameOf.
		if (format != 8) {
			Checks.invalidArgument("Can only encode EAN_13, but got " + BarcodeFormats.nameOf(format));
		}
		// Width and height 0 let zxing render at the smallest size the code needs.
		return new BitGrid(new EAN13Writer().encode(contents, BarcodeFormat.EAN_13, 0, 0, hints));
	}
}
