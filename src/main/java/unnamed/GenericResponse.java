/*
 * Keeps the reply body as raw text, fixed once constructed; parsing is left to the reader.
 */
package unnamed;

// A plain auth API reply body
public final class GenericResponse {
	public final String body;

	public GenericResponse(String body) {
		this.body = body;
	}
}
