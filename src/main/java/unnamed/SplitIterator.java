/*
 * Lazily yields the text pieces between matches found by a MatcherWrapper, computing one piece
 * ahead in hasNext and handing it out in next, so each piece is produced once and in order.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Walks the parts between separators; an empty separator match steps one character on
public final class SplitIterator implements Iterator<String> {
	private final TextSplitter splitter;
	private final CharSequence text;
	private final MatcherWrapper matcher;
	/**
	 * Where the next search starts; -1 once the text is used up, which ends every later
	 * computeNext at once.
	 */
	private int offset;
	/**
	 * Piece fetched ahead by hasNext; null means none is cached, so repeated hasNext calls skip
	 * nothing.
	 */
	private String next;

	public SplitIterator(TextSplitter splitter, CharSequence text, MatcherWrapper matcher, byte kind) {
		this.splitter = splitter;
		this.text = text;
		this.matcher = matcher;
	}

	@Override
	public boolean hasNext() {
		if (next == null) {
			next = computeNext();
		}
		return next != null;
	}

	@Override
	public String next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		String part = next;
		next = null;
		return part;
	}

	private String computeNext() {
		// A piece begins where the previous separator ended; e.g. "a,,b" split on "," gives "a",
		// "" and "b".
		int nextStart = offset;
		while (offset != -1) {
			int start = nextStart;
			int end;
			int separator = matcher.find(offset);
			if (separator == -1) {
				end = text.length();
				offset = -1;
			} else {
				end = separator;
				offset = matcher.end();
			}
			// An empty match at the piece's own start would give an empty piece and never advance,
			// so the search moves one character on while keeping the start; an empty pattern
			// splits "ab" into "a" and "b".
			if (offset == nextStart) {
				offset++;
				// Past the end no separator can be found, so iteration finishes.
				if (offset > text.length()) {
					offset = -1;
				}
				continue;
			}
			// A skipped empty piece moves the start past its separator; with omitEmpty, "a,,b"
			// gives only "a" and "b".
			if (splitter.omitEmpty && start == end) {
				nextStart = offset;
				continue;
			}
			return text.subSequence(start, end).toString();
		}
		return null;
	}
}
