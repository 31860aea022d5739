package app.keys

import android.view.KeyEvent

/**
 * Tells the key codes of wired and USB headsets apart: a wired headset's button sends the hook
 * key, a USB headset's the play/pause media key.
 */
object KeyCodes {
    @JvmStatic
    fun isHeadsetKey(keyCode: Int): Boolean = keyCode == KeyEvent.KEYCODE_HEADSETHOOK

    @JvmStatic
    fun isUsbHeadsetKey(keyCode: Int): Boolean = keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
}
