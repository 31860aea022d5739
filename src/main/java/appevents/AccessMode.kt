package appevents

/** Where an event parameter goes: the operational data, the custom data, or both. */
enum class AccessMode {
    OperationalData,
    CustomData,
    CustomAndOperationalData,
}
