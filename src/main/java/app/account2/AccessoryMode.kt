package app.account2

/** How an accessory's keys are used; DEFAULT is the device's own behaviour. */
enum class AccessoryMode {
    DEFAULT
}
