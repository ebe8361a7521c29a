/*
 * Single-method hook that runs an auth call with a supplied reCAPTCHA token and returns an untyped
 * result.
 */
package unnamed;

// An auth call that carries a reCAPTCHA token
public interface RecaptchaCall {
	Object callWithToken(String token);
}
