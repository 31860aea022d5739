/*
 * Makes AccountProfile a second name for WorkNetworkUser; both denote one type.
 */
package app.account

typealias AccountProfile = WorkNetworkUser
