/*
 * Single callback that receives one Status per call.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

// Told of every failure status an auth operation meets
public interface StatusListener {
	void onStatus(Status status);
}
