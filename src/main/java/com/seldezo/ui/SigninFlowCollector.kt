package com.seldezo.ui

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the sign-in flows of [SigninActivity]. Kind 0 gets the progress, which changes the menu
 * and the controls; kind 1 gets the errors, shown as a toast; kind 2 gets the results, and a
 * successful one closes the screen.
 */
class SigninFlowCollector(private val activity: SigninActivity, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                activity.supportInvalidateOptionsMenu()
                activity.updateViewVisibility()
            }
            1 -> {
                val text = value?.toString()
                if (!text.isNullOrEmpty()) activity.showToastDefault(text)
                activity.updateErrorText()
            }
            else -> {
                if (value == true) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
        }
    }
}
