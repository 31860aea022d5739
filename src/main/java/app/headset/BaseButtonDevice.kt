/*
 * Lets code in this package use the clock package's BaseButtonDevice under the same name.
 */
package app.headset

typealias BaseButtonDevice = app.clock.BaseButtonDevice
