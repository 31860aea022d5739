@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package suggestedevents

import com.facebook.FacebookSdk
import com.facebook.appevents.InternalAppEventsLogger
import com.facebook.appevents.suggestedevents.FeatureExtractor
import org.json.JSONObject

/**
 * The features that the suggested-event model predicts from (made by the Facebook SDK's feature
 * extractor, which is internal to the SDK), and the handling of its predictions.
 */
object PredictionModel {

    /**
     * The dense features of a clicked view ([viewData] as the view hierarchy describes it) in the
     * app [appName]; null before the feature extractor is initialized or without view data.
     */
    @JvmStatic
    fun denseFeatures(appName: String, viewData: JSONObject?): FloatArray? {
        if (viewData == null) return null
        return FeatureExtractor.getDenseFeatures(viewData, appName)
    }

    /** The text feature of a button's text on a screen of the app [appName]. */
    @JvmStatic
    fun textFeature(buttonText: String?, screenName: String, appName: String): String =
        FeatureExtractor.getTextFeature(buttonText ?: "", screenName, appName)

    /**
     * Logs the event that the model predicted for a click on the button [buttonText], as an event
     * that suggested events found; [dense] are the features that the prediction was made from.
     */
    @JvmStatic
    fun processPrediction(predictedEvent: String, buttonText: String?, @Suppress("UNUSED_PARAMETER") dense: FloatArray) {
        InternalAppEventsLogger.createInstance(FacebookSdk.getApplicationContext())
            .logEventFromSE(predictedEvent, buttonText ?: "")
    }
}
