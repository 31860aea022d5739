package com.zenvovo.imda.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zenvovo.imda.sdk.utils.logger.MdaSdkLogger;

import java.security.InvalidParameterException;

/**
 * Utility methods.
 */
public final class Utils {

    private Utils() {
        // Prevent instantiation
    }

    /**
     * Detects the presence of the MDA on the device.
     *
     * @param context context
     * @return true if the MDA is installed, otherwise false
     */
    @Deprecated
    public static boolean isMdaInstalled(final Context context) {

        // A null context throws instead of returning false, so false always means the MDA is not
        // installed or cannot be queried.
        if (context == null) {
            throw new InvalidParameterException("context parameter is null");
        }

        final PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            MdaSdkLogger.e("Error obtaining PackageManager");
            return false;
        }

        try {
            // Flag 0 requests no extra package data. An absent package surfaces as
            // NameNotFoundException, not as null.
            return packageManager.getPackageInfo("com.zenvovo.imda", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * If the MDA is installed on the device, its lock screen activity is launched.
     *
     * @param context context
     * @return true if the lock screen activity was started successfully
     */
    public static boolean lockDevice(final Context context) {

        if (context == null) {
            throw new InvalidParameterException("context parameter is null");
        }

        final PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            MdaSdkLogger.e("Error obtaining PackageManager");
            return false;
        }

        try {
            Intent launchIntent =
                    packageManager.getLaunchIntentForPackage("com.zenvovo.imda");

            if (launchIntent == null) {
                MdaSdkLogger.e("Failed to start Exampleco Lock screen activity because of null intent");
                return false;
            }

            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            MdaSdkLogger.i("About to start Exampleco Lock screen activity");
            context.startActivity(launchIntent);
            return true;
        } catch (Exception e) {
            MdaSdkLogger.x("Failed to lock the device", e);
            return false;
        }
    }
}
