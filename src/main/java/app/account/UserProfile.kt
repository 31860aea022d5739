/*
 * Lets code in app.account use WorkNetworkUser under the name UserProfile.
 */
package app.account

typealias UserProfile = WorkNetworkUser
