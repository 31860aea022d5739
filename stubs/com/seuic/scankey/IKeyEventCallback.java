// Stand-in for the Seuic device SDK's IKeyEventCallback (com.seuic.scankey, no served package): the
// binder callback through which the scan-key service reports key presses. Stub is the local side
// that a callback extends; a key it does not handle is ignored.
package com.seuic.scankey;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IKeyEventCallback extends IInterface {
    void onKeyDown(int keyCode);

    void onKeyUp(int keyCode);

    abstract class Stub extends Binder implements IKeyEventCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void onKeyDown(int keyCode) {
        }

        @Override
        public void onKeyUp(int keyCode) {
        }
    }
}
