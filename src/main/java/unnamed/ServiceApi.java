/*
 * Immutable holder of the request name that ResultBinder puts in failure messages.
 */
package unnamed;

// A named request made to a Play services style service
public final class ServiceApi {
	public final String requestName;

	public ServiceApi(String requestName) {
		this.requestName = requestName;
	}
}
