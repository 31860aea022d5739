package devices

import buttons.DeviceButtons

/**
 * Stand-in for the hardware buttons of Zebra devices: the vendor's key SDK is a device that is not
 * rebuilt here. The application picks this class by manufacturer; the PTT and SOS keys of these
 * phones still arrive as the broadcasts and key events that the app's receivers handle.
 */
class ZebraButtons : DeviceButtons()
