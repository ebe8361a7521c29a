/*
 * A single-method interface, so a lambda can implement it; success is reported through the boolean
 * return.
 */
package unnamed;

import java.io.File;

/** Writes data to a file; returns whether it succeeded. */
public interface FileEncoder {
	boolean writeToFile(Object data, File file, EncodeOptions options);
}
