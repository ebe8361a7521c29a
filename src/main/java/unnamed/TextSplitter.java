/*
 * Collects into a new list every part that the strategy's iterator yields for the text. The
 * splitter passes itself to the strategy, which gives the strategy access to the public omitEmpty
 * flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Splits text at the separators its strategy finds, optionally dropping empty parts
public final class TextSplitter {
	private final SplitStrategy strategy;
	public final boolean omitEmpty;

	public TextSplitter(SplitStrategy strategy, boolean omitEmpty) {
		this.strategy = strategy;
		this.omitEmpty = omitEmpty;
	}

	public List<String> split(CharSequence text) {
		List<String> parts = new ArrayList<>();
		for (Iterator it = strategy.iterate(this, text); it.hasNext();) {
			// The raw iterator's items are cast to String, so the strategy must yield strings or
			// this cast throws ClassCastException.
			parts.add((String) it.next());
		}
		return parts;
	}
}
