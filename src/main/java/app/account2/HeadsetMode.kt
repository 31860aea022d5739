/*
 * HeadsetMode is another name for UsbHeadsetMode, the stored USB headset kind.
 */
package app.account2

typealias HeadsetMode = UsbHeadsetMode
