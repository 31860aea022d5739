@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package suggestedevents

/**
 * The Facebook SDK's history of suggested-event predictions per view path (internal to the SDK),
 * under the name that the prediction task uses.
 */
internal typealias ModelStore = com.facebook.appevents.suggestedevents.PredictionHistoryManager
