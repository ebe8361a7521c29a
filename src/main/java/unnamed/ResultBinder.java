/*
 * Binder that a remote service calls back on; every transaction, whatever its code, is read as a
 * status int and two strings and completes the TaskCompletionSource. Status 0 succeeds with the
 * second string as result; any other status fails the task with a message naming the request.
 */
package unnamed;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

// Callback binder of a service request: reads (status code, status message, result) and completes the task
public final class ResultBinder extends Binder {
	private final ServiceApi api;
	private final TaskCompletionSource source;

	public ResultBinder(ServiceApi api, TaskCompletionSource source) {
		this.api = api;
		this.source = source;
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
		// Reads must follow the sender's write order: int, then message, then result.
		int status = data.readInt();
		String message = data.readString();
		String result = data.readString();
		if (status == 0) {
			source.setResult(result);
		} else {
			// e.g. requestName "getToken", status 8 and message "busy" give "getToken failed: 8
			// busy".
			source.setException(new Exception(api.requestName + " failed: " + status + " " + message));
		}
		// Returns true for every code, so each transaction counts as handled; a second one would
		// complete the same source again, which TaskCompletionSource rejects.
		return true;
	}
}
