package com.seldezo.ui

import java.io.File

/**
 * Small steps of the image pick screen; kind picks the step and the type that target is cast to:
 * 10 refreshes the pick request's page after the screen paused, 11 opens the internal camera
 * while the screen is still active, 12 deletes a captured camera file (run on its own thread).
 */
class TaskRunnable(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            10 -> (target as ImagePageHost).refresh(false)
            11 -> {
                val activity = target as ImagePickActivity
                if (activity.isActive()) {
                    activity.launchCameraActivity(activity.profilePicture)
                }
            }
            else -> (target as File).delete()
        }
    }
}
