/*
 * Holds the suspended state of UsbPttReader.readLoop: on resume it saves the result, sets the sign
 * bit of label, and calls readLoop again with the pending reader and itself.
 */
package usb;

public final class DeviceSearchContinuation extends ch.c_2 {

    public UsbPttReader reader;

    public Object result;

    public int label;

    public final UsbPttReader pending;

    @Override
    public final Object invokeSuspend(Object result3) {
        this.result = result3;
        this.label |= Integer.MIN_VALUE;
        return UsbPttReader.readLoop(this.pending, this);
    }

    public DeviceSearchContinuation(UsbPttReader usbPttReader, ch.c_2 completion) {
        super(completion);
        this.pending = usbPttReader;
    }
}
