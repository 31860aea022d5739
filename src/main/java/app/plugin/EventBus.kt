/*
 * Lets app.plugin code refer to app.bus.EventBus without importing it.
 */
package app.plugin

typealias EventBus = app.bus.EventBus
