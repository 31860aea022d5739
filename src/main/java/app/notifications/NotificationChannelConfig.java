/*
 * A notification config that finds its Android notification channel on demand and caches it.
 * customize builds the channel id from the package name and channelSuffix, looks the channel up,
 * caches it and sets it on the builder. shouldShow stays false until a customize call has found a
 * channel, so customize must run first. The static createChannel registers a channel under the
 * same id scheme, so channelSuffix has to match the id passed there.
 */
package app.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.log.AppUtils;

public final class NotificationChannelConfig extends NotificationConfig {

    public String channelSuffix;
    public NotificationChannel channel;

    public NotificationChannelConfig(Context context, int id) {
        super(context, id);
    }

    /**
     * Does nothing; createChannel sets light settings on the channel instead.
     */
    @Override
    public final void applyLights(NotificationCompat.Builder builder) {
    }

    @Override
    public final boolean shouldShow() {
        return channel != null;
    }

    @Override
    public final void customize(NotificationCompat.Builder builder) {
        NotificationChannel ch = channel;
        if (ch == null) {
            Context ctx = context;
            String ids = buildChannelId(ctx, channelSuffix);
            NotificationManager nm = (NotificationManager)ctx.getSystemService(
                Context.NOTIFICATION_SERVICE);
            // If no channel with this id exists yet, ch stays null, nothing is cached and the next
            // call looks it up again.
            ch = nm.getNotificationChannel(ids);
            channel = ch;
        }
        if (ch != null) {
            builder.setChannelId(ch.getId());
        }
    }

    /**
     * For package name "a.b" and suffix "news", the id is "a.b.news".
     */
    public static String buildChannelId(Context context, String suffix) {
        return context.getPackageName() + "." + suffix;
    }

    public static void createChannel(
        Context context, String id, String name, String group, int importance, Uri sound,
        boolean enableLight, int ledArgb, boolean showBadge
    ) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        String channelId = buildChannelId(context, id);
        NotificationChannelCompat existingNc = notificationManager != null
            ? notificationManager.getNotificationChannelCompat(channelId)
            : null;
        NotificationChannelCompat nc;
        // An existing channel only gets its new name. Importance, lights, badge, group and sound
        // passed here do not change it.
        if (existingNc != null) {
            nc = existingNc.toBuilder().setName(name).build();
        } else {
            NotificationChannelCompat.Builder builder = new NotificationChannelCompat.Builder(
                channelId, importance).setName(name);
            builder.setLightsEnabled(enableLight);
            // New channels always have vibration turned off, whatever the other arguments are.
            builder.setVibrationEnabled(false);
            builder.setShowBadge(showBadge);
            builder.setLightColor(ledArgb);
            if (group != null) {
                // Group ids get the same package prefix as channel ids.
                builder.setGroup(buildChannelId(context, group));
            }
            if (sound != null) {
                builder.setSound(sound, new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build());
            }
            nc = builder.build();
        }
        // A failure here is logged, not rethrown, so the caller cannot tell whether the channel
        // was created.
        try {
            notificationManager.createNotificationChannel(nc);
        } catch (Throwable t) {
            AppUtils.logError("Failed to create a notification channel " + id, t);
        }
        // The system UI process plays channel sounds, so it needs read access to the sound URI.
        // The grant runs even when the channel already existed.
        if (sound != null) {
            context.grantUriPermission("com.android.systemui", sound, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }
}
