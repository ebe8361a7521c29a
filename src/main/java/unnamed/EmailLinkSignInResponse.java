package unnamed;

// Reply of /emailLinkSignin
public final class EmailLinkSignInResponse {
	public String idToken;
	public String refreshToken;
	public long expiresIn;
	public boolean isNewUser;
	public String mfaPendingCredential;
}
