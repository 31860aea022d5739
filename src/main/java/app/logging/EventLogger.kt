package app.logging

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.InternalAppEventsLogger

/**
 * Logs app events that the SDK records on its own behalf (implicit events), for the given
 * application id or the one in the manifest when null.
 */
class EventLogger(context: Context, applicationId: String?) {
    private val logger = InternalAppEventsLogger(context, applicationId)

    fun logImplicitEvent(eventName: String, parameters: Bundle?) {
        logger.logEventImplicitly(eventName, parameters)
    }
}
