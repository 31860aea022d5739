/*
 * Bundles what a login attempt yields; since alternateServers is an array, data-class equality
 * compares it by reference.
 */
package app.login

import app.account3.Account2
import app.event.JsonEvent
import app.ui.Address2
import login.LoginResponse

data class LoginAttemptResult(
	val account: Account2,
	val address: Address2,
	val contactListEvent: JsonEvent,
	val alternateServers: Array<Address2>?,
	val profileServer: String?,
	val loginResponse: LoginResponse?
)
