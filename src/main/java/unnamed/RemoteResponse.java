/*
 * Immutable pair of a numeric response code and an untyped body.
 */
package unnamed;

/** A remote service's answer. */
public class RemoteResponse {
	public final int code;
	public final Object body;

	public RemoteResponse(int code, Object body) {
		this.code = code;
		this.body = body;
	}
}
