/*
 * Holds one user's identity fields. The fields marked transient are left out by Java serialization
 * and by JSON mappers that honour that modifier.
 */
package unnamed;

import com.google.firebase.auth.zzc;

// One user of a getAccountInfo reply, with what the sign-in added
public final class UserAccountInfo {
	public String localId;
	public String email;
	public String displayName;
	public transient String providerId;
	public transient String rawUserInfo;
	public transient Boolean isNewUser;
	public transient zzc credential;
}
