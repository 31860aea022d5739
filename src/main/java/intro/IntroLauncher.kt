package intro

import app.dispatch2.FirebaseFlags

/**
 * What the intro activity needs to decide which intro to start: the account registry, the flags
 * and the sign-in analytics state, resolved when the activity is injected.
 */
class IntroLauncher(
    val accounts: Any,
    val flags: FirebaseFlags,
    val signInState: Any,
)
