package app.context

import android.os.Bundle

/** Where a navigation came from, with the extras that the target screen receives. */
interface NavigationSource {
    fun getExtras(): Bundle?
}
