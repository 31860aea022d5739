package ml

/** The on-device model tasks of the Facebook SDK, under the name that the event task uses. */
typealias PredictionType = com.facebook.appevents.ml.ModelManager.Task
