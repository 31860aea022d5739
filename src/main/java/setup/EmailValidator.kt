package setup

import javax.inject.Inject

/**
 * Checks what the onboarding email screens take before it is sent: an email address, and the
 * confirmation code mailed to it. Each check gives null when the input is fine, else the error to
 * show.
 */
class EmailValidator @Inject constructor() {

    /** An input error, with the key of its localized message. */
    enum class Error(val messageKey: String) {
        EMAIL_FORMAT("onboarding_error_email_format"),
        INVALID_CODE("onboarding_error_invalid_code")
    }

    fun validateEmail(email: String?): Error? {
        val text = email?.trim() ?: return Error.EMAIL_FORMAT
        return if (EMAIL.matches(text)) null else Error.EMAIL_FORMAT
    }

    /** A confirmation code is made of digits only, CODE_LENGTH of them. */
    fun validateCode(code: String?): Error? {
        val text = code?.trim() ?: return Error.INVALID_CODE
        return if (text.length == CODE_LENGTH && text.all { it in '0'..'9' }) null else Error.INVALID_CODE
    }

    companion object {
        const val CODE_LENGTH = 6
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
