/*
 * Makes NetworkCoreEnvironment another name for ClientSession, not a new type.
 */
package app.net

typealias NetworkCoreEnvironment = ClientSession
