package appevents

/** A group of event parameters that travel as operational data. */
enum class ParameterCategory {
    IAPParameters,
}
