package app.analytics

/**
 * Why a transmission failed, as analytics reports it.
 */
enum class IapProvider(val value: String) {
    OnCall("on_call"),
    Other("other")
}
