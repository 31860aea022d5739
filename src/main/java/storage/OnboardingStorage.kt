package storage

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the onboarding sign-up in progress (the email address it confirms) while the flow runs:
 * the email screens read it, the edit screen saves a changed copy, and a finished flow clears it.
 */
@Singleton
class OnboardingStorage @Inject constructor() {

    /** The sign-up in progress. */
    class Entry(email: String?) {
        private var address: String? = email

        val email: String?
            get() = address

        fun setEmail(email: String?) {
            address = email
        }
    }

    @Volatile
    private var entry: Entry? = null

    /** The stored sign-up, or null when none is in progress. */
    fun current(): Entry? = entry

    fun save(value: Entry) {
        entry = value
    }

    fun clear() {
        entry = null
    }
}
