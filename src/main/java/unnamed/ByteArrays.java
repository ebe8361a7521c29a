package unnamed;

/** Byte array comparison. */
public final class ByteArrays {
	public static boolean startsWith(byte[] prefix, byte[] array) {
		if (array.length < prefix.length) {
			return false;
		}
		for (int i = 0; i < prefix.length; i++) {
			if (array[i] != prefix[i]) {
				return false;
			}
		}
		return true;
	}
}
