// Stand-in for the Zenvovo IMDA SDK's AIDL interface IMdaEventCallback (com.zenvovo.imda.sdk.aidl,
// no served package): the binder callback through which the identity service sends event ids.
// Stub is the local side that the client extends.
package com.zenvovo.imda.sdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMdaEventCallback extends IInterface {
    void onEvent(int eventIdentifier) throws RemoteException;

    abstract class Stub extends Binder implements IMdaEventCallback {
        public static final String DESCRIPTOR = "com.zenvovo.imda.sdk.aidl.IMdaEventCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
