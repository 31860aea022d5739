package app.iap

/** The state of the plan change screen: loading its plans, showing them, or failed. */
enum class IapManageChangeState {
    Loading,
    Loaded,
    Error
}
