package unnamed;

/** Supplies one dependency. */
public interface DependencyProvider {
	Object get();
}
