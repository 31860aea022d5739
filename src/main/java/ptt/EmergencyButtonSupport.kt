package ptt

/**
 * The key handler of a device that can serve as an emergency button: the configure screen passes
 * it to ButtonDeviceFactory.createIfSupported as the factory's key handler.
 */
typealias EmergencyButtonSupport = app.account2.PttKeyHandler
