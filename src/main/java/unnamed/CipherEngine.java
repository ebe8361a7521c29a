package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

// Makes Cipher instances, from the given provider or (null) the default one
public final class CipherEngine {
	public Cipher getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
		return provider == null ? Cipher.getInstance(algorithm) : Cipher.getInstance(algorithm, provider);
	}
}
