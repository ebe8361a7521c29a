package unnamed;

import java.io.IOException;

/** Reads bytes and big-endian unsigned numbers from a source. */
public interface ByteReader {
	int readUInt16() throws IOException;

	short readUInt8() throws IOException;

	int readBytes(byte[] buffer, int length) throws IOException;

	long skip(long total) throws IOException;
}
