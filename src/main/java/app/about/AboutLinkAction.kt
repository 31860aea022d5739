/*
 * Opens one of the About screen's web links when invoked as a plain function value. The URL comes
 * from the view state and goes through a_2.D with "about" and an empty string. The result is
 * parsed into a VIEW intent, which the activity starts.
 */
package app.about

import android.content.Intent
import android.net.Uri
import com.seldezo.ui.settings.support.AboutActivity

class AboutLinkAction(
    val activity: AboutActivity,
    val uiState: AboutActivityViewState,
    val linkType: Int
) : () -> Unit {
    override operator fun invoke() {
        when (linkType) {
            LINK_TYPE_SUPPORT -> {
                val intent = Intent("android.intent.action.VIEW")
                intent.setData(
                    Uri.parse(
                        com.google.android.material.sidesheet.a_2.D(uiState.supportUrl ?: "", "about", "")
                    )
                )
                activity.startActivityInternal(intent, null)
            }
            else -> {
                val intent = Intent("android.intent.action.VIEW")
                intent.setData(
                    Uri.parse(
                        com.google.android.material.sidesheet.a_2.D(uiState.privacyUrl ?: "", "about", "")
                    )
                )
                activity.startActivityInternal(intent, null)
            }
        }
    }

    companion object {
        /**
         * Only 0 selects the support URL, and every other linkType opens the privacy URL; a null
         * URL is replaced by an empty string before a_2.D.
         */
        private const val LINK_TYPE_SUPPORT = 0
    }
}
