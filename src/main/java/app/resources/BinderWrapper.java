/*
 * asBinder returns the public remote field, which is null until something assigns it.
 */
package app.resources;

import android.os.IBinder;

import resources.PttInterface;

public final class BinderWrapper
	implements PttInterface {
	public IBinder remote;

	@Override
	public final IBinder asBinder() {
		return this.remote;
	}
}
