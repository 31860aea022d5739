/*
 * Receives a finished link, or null when none could be made.
 */
package app.deeplink

interface InviteCallback {
	fun onLinkReady(link: String?)
}
