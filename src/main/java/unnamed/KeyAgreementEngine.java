/*
 * Both keys are raw byte arrays; failures surface as the checked GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

/** Agrees a shared secret from a raw private key and a peer's raw public key. */
public interface KeyAgreementEngine {
	byte[] computeSharedSecret(byte[] privateKey, byte[] publicKey) throws GeneralSecurityException;
}
