// Stand-in for the Adapty SDK's internal LifecycleManager (com.adapty.internal.utils, not served):
// follows whether the app is in the foreground. The purchase service is not rebuilt: nothing is
// synced when the app comes back.
package com.adapty.internal.utils

class LifecycleManager {
    @Volatile
    var isInForeground: Boolean = false
        private set

    companion object {
        /** The app came to the foreground. */
        @JvmStatic
        fun a(manager: LifecycleManager) {
            manager.isInForeground = true
        }
    }
}
