package app.invite

import app.net.HttpClient
import app.resources.ImageLoaderProvider
import com.seldezo.ui.profileupdate.ProfileUpdateViewModel

// kind selects what is provided: 0 hands out the wrapped client as is
class ValueProvider(val target: Any, val kind: Int) : ImageLoaderProvider {
    override fun get(): Any {
        return when (kind) {
            // Any kind other than 0 casts target to the profile view model. A target of the wrong
            // type throws ClassCastException.
            0 -> (target as HttpClient)
            else -> (target as ProfileUpdateViewModel).environment.languageManager.getLanguageCode()
        }
    }
}
