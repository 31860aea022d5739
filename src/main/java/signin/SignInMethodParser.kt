package signin

import app.auth.SignInMethod

/** Reads the sign-in method that an intent extra names, by its analytics value or its name. */
object SignInMethodParser {
    /** The method named, or null for a missing or unknown name. */
    @JvmStatic
    fun parse(name: String?): SignInMethod? = SignInTrigger.fromName(name)
}
