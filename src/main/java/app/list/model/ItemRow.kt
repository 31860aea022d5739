package app.list.model

/**
 * A row of the device list (a paired or discovered device), under the name that the compiled list
 * lambdas use.
 */
internal typealias ItemRow = bluetooth.discovery.DeviceItem
