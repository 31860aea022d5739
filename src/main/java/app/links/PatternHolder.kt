package app.links

import android.util.Patterns
import java.util.regex.Pattern

/**
 * The patterns that find links in message text: web addresses, e-mail addresses and phone numbers,
 * as the platform defines them.
 */
object PatternHolder {
    @JvmField
    val WEB_URL: Pattern = Patterns.WEB_URL

    @JvmField
    val EMAIL_ADDRESS: Pattern = Patterns.EMAIL_ADDRESS

    @JvmField
    val PHONE_NUMBER: Pattern = Patterns.PHONE
}
