package app.resources;

import android.os.IBinder;

public final class BinderWrapper
	implements DialogRequest {
	public IBinder remote;

	@Override
	public final IBinder asBinder() {
		return this.remote;
	}
}
