package common

/** Which kind of account an upsell screen is shown for: a work network or a personal one. */
enum class AccountMode {
    Work,
    Consumer
}
