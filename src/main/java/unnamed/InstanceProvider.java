/*
 * A single-method interface, so a lambda or an InstanceHolder can supply the instance.
 */
package unnamed;

/** Supplies an instance on demand. */
public interface InstanceProvider {
	Object get();
}
