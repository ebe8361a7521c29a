/*
 * One method turns a splitter and a text into an untyped Iterator.
 */
package unnamed;

import java.util.Iterator;

// Finds the separators of a text for a splitter
public interface SplitStrategy {
	Iterator iterate(TextSplitter splitter, CharSequence sequence);
}
