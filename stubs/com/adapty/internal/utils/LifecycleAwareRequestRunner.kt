// Stand-in for the Adapty SDK's internal LifecycleAwareRequestRunner (com.adapty.internal.utils, not
// served): would repeat a request to the purchase service while the app is in the foreground;
// there is no service, so it only keeps the last value it was handed.
package com.adapty.internal.utils

class LifecycleAwareRequestRunner {
    @Volatile
    var lastValue: Any? = null
        private set

    companion object {
        @JvmStatic
        fun a(runner: LifecycleAwareRequestRunner, value: Any?) {
            runner.lastValue = value
        }
    }
}
