/*
 * Single-method contract turning an InputStream into an untyped value, allowing IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Reads a value from a stream. */
public interface StreamParser {
	Object parse(InputStream stream) throws IOException;
}
