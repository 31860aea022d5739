package app.events

import app.account3.Account2
import app.auth.SignInContext
import app.event.Event

/** Id 178: a sign-in ended, successfully or not, for the account and the context it began in. */
class SignedInEvent(
    @JvmField val account: Account2?,
    @JvmField val success: Boolean,
    @JvmField val context: SignInContext?
) : Event(178)
