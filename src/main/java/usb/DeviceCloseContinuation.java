/*
 * Holds the suspended state of UsbDeviceReader.awaitReady: on resume it saves the result, sets the
 * sign bit of label, and calls awaitReady on the owning reader again with itself as the
 * continuation.
 */
package usb;

public final class DeviceCloseContinuation extends ch.c_2 {

    public UsbDeviceReader job;

    public qk.g lock;

    public Object result;

    public int label;

    public DeviceCloseContinuation(UsbDeviceReader usbDeviceReader, ah.g completion) {
        super(completion);
        this.owner = usbDeviceReader;
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        this.label |= Integer.MIN_VALUE;
        return this.owner.awaitReady(this);
    }

    public final UsbDeviceReader owner;
}
