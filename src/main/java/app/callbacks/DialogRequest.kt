package app.callbacks

import android.os.Bundle
import android.view.View
import app.mapping.EventMapping
import com.facebook.FacebookSdk
import com.facebook.appevents.codeless.CodelessMatcher
import com.facebook.appevents.internal.AppEventUtility

/**
 * Logs the event that a codeless mapping names when one of its views is used. The parameters
 * come from the views along the mapping's paths; the event itself is logged off the calling
 * thread by ActionRunnable (type 0), which reports its failures under this class.
 */
object DialogRequest {

    @JvmStatic
    fun logEvent(mapping: EventMapping?, rootView: View, hostView: View) {
        if (mapping == null) return
        val eventName = mapping.eventName
        val parameters = CodelessMatcher.getParameters(mapping, rootView, hostView)
        updateParameters(parameters)
        FacebookSdk.getExecutor().execute(ActionRunnable(0, eventName, parameters))
    }

    /** A value to sum is sent as a number, and every codeless event is marked as such. */
    @JvmStatic
    fun updateParameters(parameters: Bundle) {
        val valueToSum = parameters.getString("_valueToSum")
        if (valueToSum != null) {
            parameters.putDouble("_valueToSum", AppEventUtility.normalizePrice(valueToSum))
        }
        parameters.putString("_is_fb_codeless", "1")
    }
}
