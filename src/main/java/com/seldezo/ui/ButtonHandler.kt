package com.seldezo.ui

import android.view.View

/**
 * Click handler of a tab's buttons. Kind 5 is the floating action button (6 the channels tab's): it
 * runs the action of the tab's plug-in from the tab's activity.
 */
class ButtonHandler(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            5 -> (target as BaseMenuItem).let { tab -> tab.activity?.let { tab.plugIn?.attach(it) } }
            6 -> (target as ChannelsTab).let { tab -> tab.plugIn?.attach(tab.activity4) }
            else -> throw IllegalStateException("Unknown button kind $kind")
        }
    }
}
