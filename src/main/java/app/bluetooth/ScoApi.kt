/*
 * ScoApi is ScoStep by another name, with its three SCO start ways.
 */
package app.bluetooth

typealias ScoApi = ScoStep
