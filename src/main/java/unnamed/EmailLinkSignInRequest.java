package unnamed;

// Body of /emailLinkSignin
public final class EmailLinkSignInRequest {
	public final String email;
	public final String oobCode;

	public EmailLinkSignInRequest(String email, String oobCode) {
		this.email = email;
		this.oobCode = oobCode;
	}
}
