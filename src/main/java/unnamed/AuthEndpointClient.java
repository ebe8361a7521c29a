package unnamed;

// One auth endpoint base URL and its request config (first = client version header, may be null)
public final class AuthEndpointClient {
	private final String baseUrl;
	public final ValueTuple config;

	public AuthEndpointClient(String baseUrl, ValueTuple config) {
		this.baseUrl = baseUrl;
		this.config = config;
	}

	public String buildUrl(String path, String apiKey) {
		return baseUrl + path + "?key=" + apiKey;
	}
}
