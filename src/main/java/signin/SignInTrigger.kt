package signin

import app.auth.SignInMethod

/**
 * The sign-in methods that start a sign-in from a trigger name, as links and QR codes carry it.
 */
object SignInTrigger {
    @JvmField
    val QR_ASO: SignInMethod = SignInMethod.QR_ASO

    @JvmField
    val ACCOUNT_SWITCH: SignInMethod = SignInMethod.ACCOUNT_SWITCH

    /** The method whose analytics value or name is the given one (case ignored), or null. */
    @JvmStatic
    fun fromName(name: String?): SignInMethod? = if (name == null) null
    else SignInMethod.values().firstOrNull {
        it.value.equals(name, ignoreCase = true) || it.name.equals(name, ignoreCase = true)
    }
}
