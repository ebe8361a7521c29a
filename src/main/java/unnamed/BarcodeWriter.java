/*
 * Implementations return the modules in a BitGrid; hints is an untyped EnumMap.
 */
package unnamed;

import java.util.EnumMap;

/** Encodes contents as a barcode of the given format. */
public interface BarcodeWriter {
	BitGrid encode(String contents, int format, EnumMap hints);
}
