/*
 * Is told when a profile changes and when the work completes.
 */
package app.contacts

import app.profile.Profile

interface ProfileListener {
    fun onComplete()

    fun onProfileChanged(profile : Profile?)
}
