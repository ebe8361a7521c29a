/*
 * get always returns the object given at construction, so every caller shares that one instance.
 */
package unnamed;

/** Holds one ready-made instance. */
public class InstanceHolder implements InstanceProvider {
	public final Object instance;

	public InstanceHolder(Object instance) {
		this.instance = instance;
	}

	@Override
	public Object get() {
		return instance;
	}
}
