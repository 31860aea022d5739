/*
 * Another name for ClientSession, the network session that commands go through.
 */
package app.network

typealias NetworkEnvironment = app.net.ClientSession
