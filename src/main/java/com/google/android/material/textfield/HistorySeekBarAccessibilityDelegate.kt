package com.google.android.material.textfield

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import app.clock.Clock
import app.history3.MessagePlayer

/**
 * Accessibility delegate of the history seek bar: it reads out the played and the total time of
 * the message that [player] holds, and the scroll actions seek the player by a tenth of the
 * message while it is ready.
 */
class HistorySeekBarAccessibilityDelegate(private val player: MessagePlayer) : View.AccessibilityDelegate() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.text = Clock.formatDuration(player.getPosition().toLong(), true) + " / " +
            Clock.formatDuration(player.getDuration().toLong(), true)
    }

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        val forward = action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD
        if (!forward && action != AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            return super.performAccessibilityAction(host, action, args)
        }
        if (!player.isReady()) {
            return false
        }
        val duration = player.getDuration()
        val step = duration / 10
        val position = player.getPosition() + if (forward) step else -step
        player.seekTo(position.coerceIn(0, duration))
        return true
    }
}
