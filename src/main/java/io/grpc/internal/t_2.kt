package io.grpc.internal

import android.app.Activity
import android.os.SystemClock
import app.ui.PermissionsListener
import com.seldezo.ui.UiHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

/**
 * One class serves two layouts. Built from the handle of a native Whisper context, i is that
 * handle and j the coroutine scope, on a thread of its own, that every call of the context runs
 * on. Built from a time and an activity, it is the result listener of the location permission
 * request that the activity started at that time (SystemClock.elapsedRealtime).
 */
class t_2 private constructor(
    @JvmField val i: Long,
    @JvmField val j: Any?,
    private val activity: Activity?,
) : PermissionsListener {

    constructor(handle: Long) :
        this(handle, CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher()), null)

    constructor(startTime: Long, activity: Activity) : this(startTime, null, activity)

    /**
     * A denial that arrives within half a second came from the system without a dialog, so the
     * app settings, the only place left to grant the permission, are opened.
     */
    override fun onPermissionsUpdated(granted: Set<String>, denied: Set<String>) {
        val activity = activity ?: return
        if (denied.isNotEmpty() && SystemClock.elapsedRealtime() - i < 500L) {
            UiHelpers.openAppSettings(activity, activity.packageName)
        }
    }
}
