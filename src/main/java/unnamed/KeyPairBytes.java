/*
 * A holder of two final references; the arrays are stored as given and stay mutable.
 */
package unnamed;

/** A raw private key and its raw public key. */
public class KeyPairBytes {
	public final byte[] privateKey;
	public final byte[] publicKey;

	public KeyPairBytes(byte[] privateKey, byte[] publicKey) {
		this.privateKey = privateKey;
		this.publicKey = publicKey;
	}
}
