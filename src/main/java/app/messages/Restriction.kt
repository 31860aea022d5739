/*
 * Another name for RestrictionMode. Its only value is IN_CALL, so when checks stay exhaustive.
 */
package app.messages

typealias Restriction = RestrictionMode
