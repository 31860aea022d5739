package com.zenvovo.imda.sdk.notifications;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import java.security.InvalidParameterException;

/**
 * A helper class that stores notification parameters in the extras of notification and action builders.
 */
public class MdaNotificationBuilder {

    private MdaNotificationBuilder() {
    }

    /**
     * Stores the call stage name in the notification extras.
     *
     * @param notificationBuilder Notification builder instance that should be configured.
     * @param stageName           Call stage name.
     */
    public static void setCallStage(NotificationCompat.Builder notificationBuilder, String stageName) {
        if (notificationBuilder == null) {
            throw new IllegalArgumentException("notificationBuilder parameter is null");
        }

        if (stageName == null) {
            throw new IllegalArgumentException("stageName parameter is null");
        }

        // The existing extras are reused so values set by other calls on the same builder are
        // kept. setExtras then stores the merged bundle.
        Bundle bundle = notificationBuilder.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putString("MDA_EXTRA_CALL_STAGE", stageName);
        notificationBuilder.setExtras(bundle);
    }

    /**
     * Enables specific format for the notification action. The parameter should be one of the Notification.Action.SEMANTIC_ACTION_XXX constants.
     * Below API 28 the value is stored in the action extras.
     *
     * @param actionBuilder  Notification action builder instance that should be configured.
     * @param semanticAction Semantic action constant. For example Notification.Action.SEMANTIC_ACTION_CALL.
     */
    public static void setSemanticAction(NotificationCompat.Action.Builder actionBuilder, int semanticAction) {
        if (actionBuilder == null) {
            throw new IllegalArgumentException("actionBuilder parameter is null");
        }

        // Zero and negative values are rejected before any extras are touched. The check does not
        // confirm the value is a known SEMANTIC_ACTION constant.
        if (semanticAction <= 0) {
            throw new InvalidParameterException("semanticAction parameter must be positive value, got " + semanticAction);
        }

        // From API 28 the platform field is set. Older versions only keep the value under an
        // extras key, which the notification's reader must interpret.
        if (Build.VERSION.SDK_INT >= 28) {
            actionBuilder.setSemanticAction(semanticAction);
        } else {
            Bundle bundle = actionBuilder.getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putInt("MDA_EXTRA_SEMANTIC_ACTION", semanticAction);
            // addExtras merges into the action's extras instead of replacing them.
            actionBuilder.addExtras(bundle);
        }
    }

    /**
     * Stores the sound URI in the notification extras.
     *
     * @param notificationBuilder Notification builder instance that should be configured.
     * @param soundUri            Audio file URI.
     */
    public static void setSoundUri(NotificationCompat.Builder notificationBuilder, Uri soundUri) {
        if (notificationBuilder == null) {
            throw new IllegalArgumentException("notificationBuilder parameter is null");
        }

        if (soundUri == null) {
            throw new IllegalArgumentException("soundUri parameter is null");
        }

        Bundle bundle = notificationBuilder.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putString("MDA_EXTRA_SOUND_URI", soundUri.toString());
        notificationBuilder.setExtras(bundle);
    }

    /**
     * Stores the vibration pattern in the notification extras.
     *
     * @param notificationBuilder Notification builder instance that should be configured.
     * @param vibrationPattern    Vibration pattern, an array of longs of times for which to turn the vibrator on or off.
     */
    public static void setVibrationPattern(NotificationCompat.Builder notificationBuilder, long[] vibrationPattern) {
        // vibrationPattern is not checked, so null is stored as-is under the key.
        if (notificationBuilder == null) {
            throw new IllegalArgumentException("notificationBuilder parameter is null");
        }

        Bundle bundle = notificationBuilder.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putLongArray("MDA_EXTRA_VIBRATION_PATTERN", vibrationPattern);
        notificationBuilder.setExtras(bundle);
    }

    /**
     * Marks the notification to be shown without sound.
     *
     * @param notificationBuilder Notification builder instance that should be configured.
     */
    public static void skipSound(NotificationCompat.Builder notificationBuilder) {
        if (notificationBuilder == null) {
            throw new IllegalArgumentException("notificationBuilder parameter is null");
        }

        Bundle bundle = notificationBuilder.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Writes the same key as setSoundUri with a fixed marker value, so whichever of the two
        // calls runs last wins.
        bundle.putString("MDA_EXTRA_SOUND_URI", "zenvovo-mobile://notification/skip-sound");
        notificationBuilder.setExtras(bundle);
    }

}
