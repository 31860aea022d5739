/*
 * Holds the suspended state of a handleBluetoothStateChange call. On resume it stores the result,
 * sets the top bit of flags and calls the handler again with false and itself.
 */
package app.bluetooth;

public final class ToggleContinuation extends ch.c_2 {

    public ZebraTc22Handler toggleOwner;

    public Object toggleResult;

    public final ZebraTc22Handler handler;

    public int flags;

    public ToggleContinuation(ZebraTc22Handler handlerVar, ah.g arg3) {
        super(arg3);

        this.handler = handlerVar;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.toggleResult = result;
        this.flags |= 0x80000000;

        return this.handler.handleBluetoothStateChange(false, this);
    }
}
