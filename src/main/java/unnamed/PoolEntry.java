/*
 * Both fields are public and mutable so a pool can overwrite them on reuse.
 */
package unnamed;

/** A key and value slot that a pool hands out again once released. */
public class PoolEntry {
	public Object key;
	public Object value;
}
