/*
 * get is synchronized so the provider runs once; a null from the provider is not kept, so it is
 * asked again next time.
 */
package unnamed;

/** A dependency made on first use and kept. */
public class LazyDependency {
	private final DependencyProvider provider;
	private Object value;

	public LazyDependency(DependencyProvider provider) {
		this.provider = provider;
	}

	public synchronized Object get() {
		if (value == null) {
			value = provider.get();
		}
		return value;
	}
}
