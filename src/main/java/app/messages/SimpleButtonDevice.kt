/*
 * Another name for LocationCallback. There, onSent with any count reports onResult(true).
 */
package app.messages

typealias SimpleButtonDevice = LocationCallback
