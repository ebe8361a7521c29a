/*
 * Built by SignInCallback when a reply needs a second factor, then passed to sendMfaRequired.
 */
package unnamed;

// The pending credential a second-factor sign-in continues with
public final class MfaInfo {
	public final String pendingCredential;

	public MfaInfo(String pendingCredential) {
		this.pendingCredential = pendingCredential;
	}
}
