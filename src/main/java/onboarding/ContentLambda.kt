/*
 * Builds the categorization screen's content by index: the default branch wraps index 1 in the app
 * theme, and index 0 gives the toolbar on a Surface.
 */
package onboarding

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.seldezo.ui.introflow.UserCategorizationFragment
import theme.ThemeColors
import util.themeSettings

// index 0: toolbar surface, 1: categorization content, other: themed root
class ContentLambda(
    @JvmField val fragment: UserCategorizationFragment,
    @JvmField val index: Int
) {
    @Composable
    operator fun invoke() {
        when (index) {
            1 -> {
                fragment.CategorizationContent(fragment.userCategorizationViewModel)
            }

            0 -> {
                Surface {
                    CategorizationRow(fragment)
                }
            }

            else -> {
                // requireContext throws if the fragment is not attached, so this branch can only
                // run while it is.
                val context = fragment.requireContext()
                ThemeColors.AppTheme(themeSettings(context)) {
                    ContentLambda(fragment, 1)()
                }
            }
        }
    }
}
