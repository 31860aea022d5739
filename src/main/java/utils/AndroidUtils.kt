package utils

/** The app's Android helpers (intent extras, receivers), under the name the ad hoc screens use. */
typealias AndroidUtils = app.util.AndroidUtils
