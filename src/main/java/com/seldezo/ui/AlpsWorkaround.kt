package com.seldezo.ui

import app.photo.ImageUtils
import java.io.File

/**
 * Message LEDs of the Alps N58A and N50A radios. These devices take no LED broadcasts; their red
 * and green LEDs are written directly through the kernel's LED class files. Receiving lights the
 * green LED, sending or connecting to send the red one, and no message turns both off. A device
 * that refuses the write keeps its LEDs as they are.
 */
class AlpsWorkaround(val service: Svc) : ImageUtils() {
    override fun onMessageStateChanged(state: MessageState) {
        when (state) {
            MessageState.NONE -> {
                setLed(RED, false)
                setLed(GREEN, false)
            }
            MessageState.INCOMING -> {
                setLed(RED, false)
                setLed(GREEN, true)
            }
            MessageState.OUTGOING, MessageState.CONNECTING_TO_SEND -> {
                setLed(GREEN, false)
                setLed(RED, true)
            }
        }
    }

    fun setLed(name: String, on: Boolean) {
        try {
            File("/sys/class/leds/$name/brightness").writeText(if (on) "255" else "0")
        } catch (t: Throwable) {
            service.log.info("(SVC) Failed to set the $name LED: $t")
        }
    }

    companion object {
        const val RED = "red"
        const val GREEN = "green"
    }
}
