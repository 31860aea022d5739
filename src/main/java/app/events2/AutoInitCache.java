package app.events2;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for the bridge that hands app events to the social network's installed app through
 * its remote service. That service is not rebuilt here: no device holds it, so resolve finds none
 * and sendEvents reports SERVICE_NOT_AVAILABLE, which keeps AppEventsGate disabled.
 */
public final class AutoInitCache {
    public static final AutoInitCache INSTANCE = new AutoInitCache();

    /** Whether the service resolved; AppEventsGate fills it on its first check. */
    public static Boolean cachedEnabled;

    private AutoInitCache() {
    }

    /**
     * The package of the app that hosts the event service, or null when there is none; this
     * stand-in knows of no such app.
     */
    public final String resolve(Context context) {
        return null;
    }

    /** Hands the events on to the service; without one they are not sent. */
    public static ServiceStatus sendEvents(InstallEventType type, String applicationId, List events) {
        if (INSTANCE.resolve(null) == null) {
            return ServiceStatus.SERVICE_NOT_AVAILABLE;
        }
        return ServiceStatus.SERVICE_ERROR;
    }
}
