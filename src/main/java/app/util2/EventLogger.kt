package app.util2

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger

/** Logs app events of one app id through the analytics SDK's logger. */
class EventLogger(@JvmField val logger: AppEventsLogger) {
    constructor(context: Context, applicationId: String?) : this(AppEventsLogger.newLogger(context, applicationId))

    companion object {
        /**
         * Logs event [name] with [params] and the optional [valueToSum]. [isImplicit] marks events
         * that the app logs on its own, and [sessionId] is the analytics session; both travel as
         * parameters.
         */
        @JvmStatic
        fun logEvent(
            logger: EventLogger,
            name: String,
            valueToSum: Double?,
            params: Bundle?,
            isImplicit: Boolean,
            sessionId: String?,
        ) {
            val parameters = params ?: Bundle()
            if (sessionId != null) {
                parameters.putString("_session_id", sessionId)
            }
            if (isImplicit) {
                parameters.putString("_implicitlyLogged", "1")
            }
            if (valueToSum != null) {
                logger.logger.logEvent(name, valueToSum, parameters)
            } else {
                logger.logger.logEvent(name, parameters)
            }
        }
    }
}
