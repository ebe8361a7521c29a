/*
 * A static helper that writes the call site straight into the caller's builder.
 */
package unnamed;

/** Log text formatting. */
public final class Formatting {
	/** Appends "class.method:line"; style 1 keeps the full class name, others the simple name. */
	public static void appendSite(int style, LogOrigin site, StringBuilder sb) {
		String name = site.className;
		if (style != 1) {
			// lastIndexOf gives -1 for a name without dots, so +1 keeps the whole name; a.b.C
			// becomes C.
			name = name.substring(name.lastIndexOf('.') + 1);
		}
		sb.append(name).append('.').append(site.methodName).append(':').append(site.lineNumber);
	}
}
