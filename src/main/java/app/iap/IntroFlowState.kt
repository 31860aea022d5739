package app.iap

/** The load state of the upgrade tab's subscription options. */
enum class IntroFlowState {
    LOADING,
    LOADED,
    ERROR
}
