package com.seldezo.ui

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener

/**
 * Injects an activity once its context is available. index names the activity type, as in
 * ContextAvailableListener, which does the work.
 */
class ContextAvailableHandler(val activity: SeldezoActivityBase, val index: Int) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        ContextAvailableListener(activity, index).onContextAvailable(context)
    }
}
