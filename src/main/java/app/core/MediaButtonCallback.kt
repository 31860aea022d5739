/*
 * Handles media button intents from a media session by passing key events to the push-to-talk key
 * processor, unless the current accessory's name matches a blacklisted device.
 */
package app.core

import android.content.Intent
import android.view.KeyEvent

import com.seldezo.ui.PttKeyHandler

import app.logging.LogUtils
import audio.PlayerController
import app.util.AndroidUtils

class MediaButtonCallback(
  private val controller: MediaSessionController
) : android.support.v4.media.session.MediaSessionCompat.Callback() {

  override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
    val d1 = controller.host as PttKeyHandler
    if ("android.intent.action.MEDIA_BUTTON" == mediaButtonEvent.action) {
      var str: String? = null
      var z2 = false
      // With no accessory the name stays null, so no blacklist entry can match.
      str = (d1.audioManager.get() as PlayerController).getAccessoryName()
      // Matching is a case-insensitive substring test, so an accessory named "Car Kit X" matches
      // an entry "kit".
      val it = (PttKeyHandler.blacklistedDevices as Iterable<*>).iterator()
      while (true) {
        if (!it.hasNext()) {
          break
        }
        val name = it.next() as String
        if (str != null && str.contains(name, ignoreCase = true)) {
          z2 = true
          break
        }
      }
      if (z2) {
        LogUtils.logJoined(
          "(BUTTONS) Media button receiver ignoring the event as ", str, " is a blacklisted device",
          d1.logger
        )
        // For a blacklisted device the event is handed to the default handling, not consumed.
        return super.onMediaButtonEvent(mediaButtonEvent)
      }
      val key =
        AndroidUtils.getParcelableExtra(mediaButtonEvent, "android.intent.extra.KEY_EVENT", KeyEvent::class.java) as KeyEvent?
      if (key != null) {
        d1.logger.info("(BUTTONS) Media button receiver event $key")
        val action = key.action
        // Down and up events are forwarded. Any other action with a key event is still consumed
        // without being forwarded. Intents that are not media buttons, or that have no key event,
        // go to the default handling.
        if (action == KeyEvent.ACTION_DOWN || action == KeyEvent.ACTION_UP) {
          d1.pttKeyProcessor.onKeyEvent(key)
          return true
        }
        return true
      }
    }
    return super.onMediaButtonEvent(mediaButtonEvent)
  }
}
