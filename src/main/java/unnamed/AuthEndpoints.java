/*
 * All fields are final, so the key and both clients stay fixed for the object's whole life.
 */
package unnamed;

// The API key and the clients of the identity and secure-token endpoints
public final class AuthEndpoints {
	public final String apiKey;
	public final AuthEndpointClient identityClient;
	public final AuthEndpointClient tokenClient;

	public AuthEndpoints(String apiKey, AuthEndpointClient identityClient, AuthEndpointClient tokenClient) {
		this.apiKey = apiKey;
		this.identityClient = identityClient;
		this.tokenClient = tokenClient;
	}
}
