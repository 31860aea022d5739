/*
 * State is another name for State2, the connection quality enum.
 */
package app.net

typealias State = State2
