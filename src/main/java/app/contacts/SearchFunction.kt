/*
 * Takes a query and passes found ContactDetails, possibly null, to a callback.
 */
package app.contacts

fun interface SearchFunction : (String, (List<ContactDetails>?) -> Unit) -> Unit
