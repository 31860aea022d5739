package com.facebook.internal

import android.app.ActivityManager
import android.content.Context
import app.util.AnrDetector
import com.facebook.FacebookSdk

/**
 * A background job of the app's crash and hang reporting; [kind] picks it. Kind 12 checks whether
 * this app is not responding and reports the main thread's trace (see AnrDetector), and is meant to
 * run again and again on the detector's executor.
 */
class b0_2(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            12 -> {
                val activityManager = FacebookSdk.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                AnrDetector.checkAnr(activityManager)
            }
            else -> {}
        }
    }
}
