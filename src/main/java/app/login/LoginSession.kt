package app.login

import app.account3.Account2
import app.net.Connection2
import app.ui.Address2
import crypto.PublicKey2
import org.json.JSONObject
import kotlin.math.max

class LoginSession(
	val connection: Connection2,
	val address: Address2,
	val account: Account2,
	val tracker: PublicKey2?,
) {
	var response: JSONObject = JSONObject()
	var fileSize = 0L
	var fileOffset = 0L
	var error = ""
	var logonCookie = ""
	var licensed = ""
	var host = ""
	var protocolVersion = 1
	var tls = false
	var useAuthTokens = false
	var ready = false
	/** A work account's network; empty for a plain account. */
	var network = ""
	/** The rights that a work account's network grants it (the "permissions" of its config). */
	var permissions: JSONObject? = null
	/** The values that a work account's network sets, such as its emergency channel (the settings' server layer). */
	var settings: JSONObject? = null
	/** The features that the server turns on for the account, by name. */
	var features: List<String> = emptyList()

	/**
	 * Every field is overwritten, so a key missing from the reply resets its field to the default
	 * instead of keeping the old value.
	 */
	fun applyResponse(response: JSONObject) {
		this.response = response
		error = response.optString("error")
		fileSize = response.optLong("f")
		fileOffset = response.optLong("foff")
		logonCookie = response.optString("logon_cookie", "")
		licensed = response.optString("licensed")
		host = response.optString("host")
		// The key size is read but not kept
		max(512, response.optInt("rsa", 512))
		// Without "v", a logged-in account gets version 1 and any other gets 2.
		protocolVersion = response.optInt("v", if (account.isSignedIn) 1 else 2)
		tls = response.optBoolean("tls", false)
		useAuthTokens = response.optBoolean("use_auth_tokens", false)
		network = response.optString("network")
		permissions = response.optJSONObject("permissions")
		settings = response.optJSONObject("settings")
		features = response.optJSONArray("features")?.let { names -> (0 until names.length()).map { names.getString(it) } }.orEmpty()
	}
}
