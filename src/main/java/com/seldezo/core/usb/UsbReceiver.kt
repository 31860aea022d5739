/*
 * Turns USB broadcasts into UsbEvent values for a single callback. Device attach and detach map to
 * Attached and Detached. A result on the custom permission action also maps to Attached, but only
 * if permission was granted. Intents without an action, and any other action, are ignored.
 */
package com.seldezo.core.usb

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager
import usb.UsbEvent
import usb.UsbEventCallback

internal class UsbReceiver(private val readUsbUseCase: UsbEventCallback) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action ?: return
        when (action) {
            UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                readUsbUseCase.invoke(UsbEvent.Attached)
            }
            ACTION_USB_PERMISSION -> {
                // A missing extra defaults to false, so it is treated as denied and nothing is
                // reported.
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    readUsbUseCase.invoke(UsbEvent.Attached)
                }
            }
            UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                readUsbUseCase.invoke(UsbEvent.Detached)
            }
        }
    }

    companion object {
        const val ACTION_USB_PERMISSION = "com.seldezo.core.UsbReceiver.ACTION_USB_PERMISSION"
    }
}
