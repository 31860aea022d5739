/*
 * Preferences names ConnectionManager2 itself; values pass between both names unchanged.
 */
package app.net

typealias Preferences = ConnectionManager2
