/*
 * obtainParcel hands out a parcel already headed by the descriptor. transact sends it one-way,
 * returns without waiting for a reply, and then recycles it, so the caller must not touch the
 * parcel afterwards. A RemoteException surfaces as an unchecked IllegalStateException.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// Proxy of a remote service interface: parcels start with its descriptor and go one-way
public final class ApiService {
	private final IBinder remote;
	private final String descriptor;

	public ApiService(IBinder remote, String descriptor) {
		this.remote = remote;
		this.descriptor = descriptor;
	}

	public Parcel obtainParcel() {
		Parcel parcel = Parcel.obtain();
		parcel.writeInterfaceToken(descriptor);
		return parcel;
	}

	public void transact(Parcel data, int code) {
		try {
			remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		} finally {
			data.recycle();
		}
	}
}
