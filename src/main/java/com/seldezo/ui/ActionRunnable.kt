package com.seldezo.ui

import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.EditText
import android.widget.PopupWindow
import app.kotlin_result.AppUtils

/**
 * A single Runnable type that switches on id. The target must be the type that id expects, or the
 * cast inside run() throws ClassCastException.
 */
class ActionRunnable(
    val target: Any,
    val id: Int
) : Runnable, (String) -> CharSequence? {
    /** Id 16 with a banner's link, which may be missing. */
    constructor(link: String?, id: Int) : this((link ?: "") as Any, id)

    /**
     * Id 16: the text of a '%'-delimited span of a banner, which becomes the span's link text
     * without its delimiters.
     */
    override fun invoke(match: String): CharSequence? = when (id) {
        16 -> match.substring(1, match.length - 1)
        else -> throw IllegalStateException("ActionRunnable id $id has no text work")
    }

    /**
     * Both flags are ignored. This constructor always produces id 1 for the given activity.
     */
    constructor(activity: UserListActivity, firstFlag: Boolean, secondFlag: Boolean) : this(
        target = activity,
        id = 1
    )

    override fun run() {
        when (id) {
            0 -> {
                val layout = target as StickyHeaderLayout<*>
                // The state and timer are changed before the animation starts, so the delayed show
                // cannot fire while the header slides.
                layout.state = HeaderState.ANIMATING
                layout.showDelayTimer.stop()
                layout.headerView?.visibility = View.VISIBLE
                val header = layout.headerView
                if (header != null) {
                    // slide the header up by its own height
                    val animation = TranslateAnimation(
                        0.0f,
                        0.0f,
                        0.0f,
                        header.height * -1.0f
                    )
                    animation.duration = 400
                    // fillAfter keeps the header at its moved position once the 400 ms slide ends,
                    // instead of snapping it back.
                    animation.fillAfter = true
                    animation.setAnimationListener(HeaderAnimationListener(layout, 0))
                    header.startAnimation(animation)
                }
            }
            1 -> {
                val activity = target as UserListActivity
                val sortedItems = activity.items
                // Items are read on the calling thread, and only the update itself is posted to
                // the UI thread.
                activity.runOnUiThread(UpdateUsersUiTask(2, activity, sortedItems))
            }
            2 -> {
                val broadcaster = target as LedBroadcaster
                val blinking = broadcaster.blinking
                // The flag flips before the send. The intent follows the old value: not blinking
                // sends the blink-on intent. If the send throws, the flag stays flipped.
                broadcaster.blinking = !blinking
                val service = broadcaster.service
                try {
                    if (!blinking) {
                        service.sendBroadcast(broadcaster.createBlinkOnIntent())
                    } else {
                        service.sendBroadcast(broadcaster.createBlinkOffIntent())
                    }
                } catch (e: Throwable) {
                }
            }
            3 -> {
                AppUtils.showKeyboard(target as EditText)
            }
            4 -> {
                val window = target as PopupWindow
                try {
                    // Any failure to dismiss is swallowed.
                    window.dismiss()
                } catch (e: Throwable) {
                }
            }
            9 -> {
                // Registered by AudioRouteController for event 142 (the settings were reloaded):
                // the audio router restarts its media session so the new settings take effect.
                (target as app.plugins2.PlugInEnvironment).getClock().refresh()
            }
            10 -> {
                // Registered by AudioRouteController for event 25 (a voice message started or
                // ended): the controller notes when, and takes the system's AudioManager once.
                val controller = target as AudioRouteController
                controller.lastEventTime = android.os.SystemClock.elapsedRealtime()
                if (controller.audioManager == null) {
                    controller.audioManager = controller.environment?.getContext()
                        ?.getSystemService(android.content.Context.AUDIO_SERVICE) as android.media.AudioManager?
                }
            }
            // The other ids that callers name (16, 19, 27) are handed to APIs that take other
            // callback types, so no run() work is written for them: they throw rather than run
            // another id's work.
            else -> throw IllegalStateException("ActionRunnable id $id has no run() work")
        }
    }
}
