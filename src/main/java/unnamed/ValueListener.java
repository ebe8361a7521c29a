/*
 * Declares a listener for int values and for a completion signal.
 */
package unnamed;

public interface ValueListener {
	void onValue(int value);

	void onComplete();
}
