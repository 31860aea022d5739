/*
 * Holds the suspended state of a DeviceBonder call. When the call resumes, invokeSuspend stores
 * the result, sets the top bit of flags and calls the bonder's invoke again with this object.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

public final class ConnectContinuation extends ch.c_2 {

    public DeviceBonder connectResult;

    public BluetoothDevice bluetoothDevice;

    public Object result;

    public final DeviceBonder bonder;

    public int flags;

    public ConnectContinuation(DeviceBonder bonderVar, ah.g arg3) {
        super(arg3);

        this.bonder = bonderVar;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= 0x80000000;

        return this.bonder.invoke(null, this);
    }
}
