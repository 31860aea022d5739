/*
 * Groups a playback bridge, an HTTP client and the app's package name.
 */
package app.deeplink

import app.net.HttpClient
import app.ui.PlaybackBridge

interface AppInfo {
	val channel: PlaybackBridge
	val account: HttpClient
	val packageName: String
}
