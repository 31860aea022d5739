/*
 * Makes IndexedComparator a second name for SortComparator, whose constructor takes a kind.
 */
package app.account

typealias IndexedComparator = SortComparator
