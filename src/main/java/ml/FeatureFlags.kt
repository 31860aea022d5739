package ml

import com.facebook.appevents.ml.ModelManager

/**
 * Runs the Facebook SDK's on-device models.
 */
object FeatureFlags {
    /**
     * The model's answer for each row of dense and text features, or null when it has none; a
     * missing text feature is read as empty text.
     */
    @JvmStatic
    fun predict(task: PredictionType, denses: Array<FloatArray>, texts: Array<String?>): Array<String>? =
        ModelManager.predict(task, denses, Array(texts.size) { texts[it] ?: "" })
}
