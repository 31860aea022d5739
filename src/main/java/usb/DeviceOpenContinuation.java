/*
 * Holds the suspended state of UsbDeviceReader.isPermissionGranted: on resume it saves the result,
 * sets the sign bit of label, and calls that method on the owning reader again with itself.
 */
package usb;

public final class DeviceOpenContinuation extends ch.c_2 {

    public UsbDeviceReader job;

    public qk.g lock;

    public DeviceOpenContinuation(UsbDeviceReader usbDeviceReader, ah.g completion) {
        super(completion);
        this.owner = usbDeviceReader;
    }

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        this.label |= Integer.MIN_VALUE;
        return this.owner.isPermissionGranted(this);
    }

    public final UsbDeviceReader owner;
}
