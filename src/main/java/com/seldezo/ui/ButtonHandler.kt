package com.seldezo.ui

import android.view.View

/**
 * Click handler of a tab's buttons. Kind 5 is the floating action button (6 the channels tab's): it
 * runs the main action of the tab's plug-in.
 */
class ButtonHandler(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            5 -> (target as BaseMenuItem).plugIn?.onFabClick()
            6 -> (target as ChannelsTab).plugIn?.onFabClick()
            else -> throw IllegalStateException("Unknown button kind $kind")
        }
    }
}
