/*
 * Gives ButtonKeyDispatcher, the interface PttKeyProcessorImpl implements, the name
 * ButtonHandler2.
 */
package app.account2

typealias ButtonHandler2 = ButtonKeyDispatcher
