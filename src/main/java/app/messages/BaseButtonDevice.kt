/*
 * Lets this package use app.clock.BaseButtonDevice under its plain name, as the same type.
 */
package app.messages

typealias BaseButtonDevice = app.clock.BaseButtonDevice
