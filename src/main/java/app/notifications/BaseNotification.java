package app.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.imagecache.ResourceNode;
import app.log.AppUtils;

/**
 * One status bar notification that is filled field by field and shown, updated by showing it
 * again, and hidden. Subclasses choose the channel and the lights.
 */
public abstract class BaseNotification {
    public final Context context;
    public final int id;

    public int smallIcon;
    public int color;
    public int number;
    public boolean ongoing;
    public boolean autoCancel = true;
    public PendingIntent contentIntent;
    public PendingIntent deleteIntent;
    public CharSequence title;
    public CharSequence text;
    public CharSequence ticker;
    public CharSequence summary;
    /** Lines of the inbox style; shown as such when useInbox is set or there is more than one. */
    public List<?> lines;
    public boolean useInbox;
    public long timestamp;
    public int lightColor;
    public int lightOnMs;
    public int lightOffMs;
    /** The buttons of the notification, in order; null or empty for none. */
    public List<NotificationCompat.Action> actions;
    /** The picture that the notification holds on to while it is shown. */
    public ResourceNode image;
    /** Fills the content at each build; weak, so the notification does not keep it alive. */
    public WeakReference<NotificationListener> listenerRef;
    /** The pictures that the listener handed over at the last build. */
    public List<Object> images = new ArrayList<>();
    /** Whether the notification is shown, so that update shows it again. */
    public boolean shown;

    protected BaseNotification(Context context, int id) {
        this.context = context;
        this.id = id;
    }

    /** A notification in the channel with the given suffix, see NotificationChannelConfig. */
    public static NotificationChannelConfig createInstance(Context context, int id, String channelSuffix) {
        NotificationChannelConfig notification = new NotificationChannelConfig(context, id);
        notification.channelSuffix = channelSuffix;
        return notification;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /** Sets the lights on the builder; channels set their own lights instead. */
    public void applyLights(NotificationCompat.Builder builder) {
        if (lightOnMs > 0 || lightOffMs > 0) {
            builder.setLights(lightColor, lightOnMs, lightOffMs);
        }
    }

    /** Adds what the subclass needs, such as the channel id. */
    public void customize(NotificationCompat.Builder builder) {
    }

    /** False while the notification cannot be shown yet. */
    public boolean shouldShow() {
        return true;
    }

    /**
     * Builds the notification from the fields and the listener and posts it, replacing an earlier
     * one with this id. Returns the posted notification, or null when it cannot be shown yet.
     */
    public Notification show() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "");
        customize(builder);
        if (!shouldShow()) {
            return null;
        }
        NotificationListener listener = listenerRef == null ? null : listenerRef.get();
        if (listener != null) {
            listener.onBuildStart();
        }
        builder.setSmallIcon(smallIcon)
            .setOngoing(ongoing)
            .setAutoCancel(autoCancel)
            .setContentTitle(title)
            .setContentText(text)
            .setTicker(ticker)
            .setContentIntent(contentIntent)
            .setDeleteIntent(deleteIntent);
        if (color != 0) {
            builder.setColor(color);
        }
        if (number > 0) {
            builder.setNumber(number);
        }
        if (timestamp > 0) {
            builder.setWhen(timestamp).setShowWhen(true);
        }
        applyLights(builder);
        if (actions != null) {
            for (NotificationCompat.Action action : actions) {
                builder.addAction(action);
            }
        }
        List<?> inbox = lines;
        if (inbox != null && (useInbox || inbox.size() > 1)) {
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            for (Object line : inbox) {
                style.addLine(line == null ? null : line.toString());
            }
            if (summary != null) {
                style.setSummaryText(summary);
            }
            builder.setStyle(style);
        } else if (summary != null) {
            builder.setSubText(summary);
        }
        if (listener != null) {
            List<Object> held = new ArrayList<>();
            listener.onBuild(builder, held);
            images = held;
        }
        Notification notification = builder.build();
        try {
            NotificationManagerCompat.from(context).notify(id, notification);
            shown = true;
        } catch (SecurityException e) {
            // Without the notification permission nothing is shown.
            AppUtils.logError("Failed to show notification " + id, e);
        }
        return notification;
    }

    /** Builds and posts the notification again if it is shown, so that it reflects new state. */
    public void update() {
        if (shown) {
            show();
        }
    }

    /** The same as update. */
    public void refresh() {
        update();
    }

    /** Removes the notification if it is shown. */
    public void hide() {
        shown = false;
        images = new ArrayList<>();
        NotificationManagerCompat.from(context).cancel(id);
    }
}
