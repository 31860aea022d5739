package app.mapping

/**
 * The codeless event binding that a wrapped click listener logs (the app events SDK's EventBinding),
 * under the name that the listener wrappers use.
 */
typealias EventMapping = com.facebook.appevents.codeless.internal.EventBinding
