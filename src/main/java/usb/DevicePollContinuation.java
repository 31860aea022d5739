/*
 * Holds the suspended state of UsbDeviceReader.readBytes, including index and count fields. On
 * resume it saves the result, sets the sign bit of label, and calls readBytes on the owner again,
 * passing zero for both leading arguments and itself as the continuation.
 */
package usb;

public final class DevicePollContinuation extends ch.c_2 {

    public UsbDeviceReader job;

    public qk.g lock;

    public int index;

    public int count;

    public Object result;

    public int label;

    public DevicePollContinuation(UsbDeviceReader usbDeviceReader, ah.g completion) {
        super(completion);
        this.owner = usbDeviceReader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.readBytes(0, 0, this);
    }

    public final UsbDeviceReader owner;
}
