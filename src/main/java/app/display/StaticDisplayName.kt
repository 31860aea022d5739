package app.display

import app.ui.DisplayNameProvider

/**
 * A display name that is fixed when it is made; null shows no name.
 */
class StaticDisplayName(private val name: CharSequence?) : DisplayNameProvider {
    override fun getDisplayName(): CharSequence? = name
}
