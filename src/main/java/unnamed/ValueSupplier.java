/*
 * Declares one getter that returns an untyped Object.
 */
package unnamed;

public interface ValueSupplier {
	Object getValue();
}
