/*
 * Holds four final references set only in the constructor, so the grouping cannot change after
 * creation; any slot may be null.
 */
package unnamed;

// Up to four values passed on together
public final class ValueTuple {
	public final Object first;
	public final Object second;
	public final Object third;
	public final Object fourth;

	public ValueTuple(Object first, Object second, Object third, Object fourth) {
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
	}
}
