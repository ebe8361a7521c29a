/*
 * Declares a single accessor that returns a java.lang.reflect.Type.
 */
package unnamed;

import java.lang.reflect.Type;

/** Carries a reflected type. */
public interface TypeHolder {
	Type type();
}
