/*
 * Local binder for the IPtt interface that answers only the interface-descriptor query.
 */
package com.seldezo.ui;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import resources.IPtt;

public final class PttBinder extends Binder implements IPtt {
    public static final int FLAGS = 0;

    public PttBinder() {
        attachInterface(this, "com.seldezo.IPtt");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // 1598968902 is IBinder.INTERFACE_TRANSACTION; any other code goes to Binder's default
        // handling.
        if (code != 1598968902) {
            return super.onTransact(code, data, reply, flags);
        }
        // The reply carries the same descriptor that the constructor attached.
        reply.writeString("com.seldezo.IPtt");
        return true;
    }
}
