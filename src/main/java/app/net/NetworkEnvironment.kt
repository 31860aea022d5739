/*
 * Makes NetworkEnvironment a plain alias of ClientSession, so no conversion is needed.
 */
package app.net

typealias NetworkEnvironment = ClientSession
