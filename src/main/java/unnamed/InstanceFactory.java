/*
 * A single-method factory; lookup failures surface as the checked exceptions for an unknown
 * algorithm or padding.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

// Creates a crypto engine instance for an algorithm
public interface InstanceFactory {
	Object createInstance(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
