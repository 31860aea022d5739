/*
 * Receives an error as a throwable, which may be null.
 */
package app.flow2

interface ErrorListener
{
	fun onError(throwable: Throwable?)
}
