/*
 * A yes-or-no test on a nullable Group2, as EmergencyContactFilter implements.
 */
package app.contacts

fun interface GroupPredicate : (Group2?) -> Boolean
