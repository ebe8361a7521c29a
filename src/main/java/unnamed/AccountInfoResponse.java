/*
 * The users list may be null or empty; AccountInfoHandler treats both as no users.
 */
package unnamed;

import java.util.List;

// Reply of /getAccountInfo
public final class AccountInfoResponse {
	public List<UserAccountInfo> users;
}
