package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset protocol buffer strings use. */
public final class TextEncoding {
	public static final Charset CHARSET = StandardCharsets.UTF_8;
}
