/*
 * Another name for SendCallback. It keeps the defaults for onFailure, onStored, complete and
 * finish.
 */
package app.messages

typealias MessageEvents = SendCallback
