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

    /** Whether the key code is one of the media keys, the headset keys included. */
    @JvmStatic
    fun isMediaKey(keyCode: Int): Boolean = when (keyCode) {
        KeyEvent.KEYCODE_HEADSETHOOK,
        KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
        KeyEvent.KEYCODE_MEDIA_PLAY,
        KeyEvent.KEYCODE_MEDIA_PAUSE,
        KeyEvent.KEYCODE_MEDIA_STOP,
        KeyEvent.KEYCODE_MEDIA_NEXT,
        KeyEvent.KEYCODE_MEDIA_PREVIOUS,
        KeyEvent.KEYCODE_MEDIA_REWIND,
        KeyEvent.KEYCODE_MEDIA_FAST_FORWARD,
        KeyEvent.KEYCODE_MEDIA_RECORD -> true
        else -> false
    }

    /**
     * The stored form of a media key: the play and pause family (hook, play/pause, play, pause)
     * folds to KEYCODE_MEDIA_PLAY, so a raw code and its converted form match the same button.
     * Other codes are returned as they are.
     */
    @JvmStatic
    fun toMediaKey(keyCode: Int): Int = when (keyCode) {
        KeyEvent.KEYCODE_HEADSETHOOK,
        KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
        KeyEvent.KEYCODE_MEDIA_PLAY,
        KeyEvent.KEYCODE_MEDIA_PAUSE -> KeyEvent.KEYCODE_MEDIA_PLAY
        else -> keyCode
    }
}
