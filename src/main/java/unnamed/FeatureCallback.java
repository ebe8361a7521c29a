/*
 * A single-method interface, so a lambda or method reference can implement it.
 */
package unnamed;

public interface FeatureCallback {
	void onCompleted(boolean enabled);
}
