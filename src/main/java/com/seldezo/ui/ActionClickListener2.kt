/*
 * Click listener for two actions: kind 0 asks the main activity to perform the exit action, and
 * any other kind opens the app menu.
 */
package com.seldezo.ui

import actions.AppAction
import android.view.View

class ActionClickListener2(
    @JvmField val activity: MainActivity,
    @JvmField val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                activity.performAction(AppAction.EXIT, null, null, null, null)
            }

            else -> {
                AppMenu(activity).show()
            }
        }
    }
}
