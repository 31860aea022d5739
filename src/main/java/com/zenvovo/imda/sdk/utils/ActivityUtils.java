package com.zenvovo.imda.sdk.utils;

import android.app.Activity;

import com.zenvovo.imda.sdk.utils.logger.MdaSdkLogger;

/**
 * Static utility methods for Activities.
 */
public class ActivityUtils {

    private ActivityUtils() {
        // Prevent instantiation
    }

    /**
     * Calls {@link Activity#stopLockTask()}.
     *
     * @param activity an activity, on which stopLockTask() should be called
     */
    public static void stopLockTask(final Activity activity) {

        // A null activity is a caller error, so it throws instead of being logged and ignored like
        // a failed call.
        if (activity == null) {
            throw new IllegalArgumentException("activity parameter is null");
        }

        // Any RuntimeException from stopLockTask() is logged and swallowed, so the caller cannot
        // tell whether lock task mode ended.
        try {
            activity.stopLockTask();
            MdaSdkLogger.i("stopLockTask() succeeded");
        } catch (RuntimeException e) {
            MdaSdkLogger.e("stopLockTask() failed: " + e.getMessage());
        }
    }
}
