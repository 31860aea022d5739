/*
 * Builds the Compose content for the upsell screen. Each composition reads the upsell view model's
 * state and decides dark mode from the view's context. It also reads the first-launch flag from
 * the shared signup view model and passes all three into GalroVanUpsellContent inside the app
 * theme.
 */
package app.galrovan

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seldezo.ui.galroVanFlow.GalroVanUpsellFragment
import theme.AppTheme
import util.isDarkMode

class GalroVanUpsellContent2(private val fragment: GalroVanUpsellFragment, private val composeView: ComposeView) {
    @Composable
    fun Content() {
        // Collection follows the lifecycle, so state changes stop recomposing this tree while the
        // screen is stopped.
        val uiState = fragment.upsellViewModel.state.collectAsStateWithLifecycle()
        val context = composeView.getContext()
        val darkMode = isDarkMode(context)
        // Read as a plain field, not state, so a later change appears only on the next
        // recomposition.
        val isFirstLaunch = fragment.sharedViewModel.isFirstLaunch
        AppTheme(darkMode) {
            GalroVanUpsellContent(isFirstLaunch, darkMode, uiState, fragment).Content()
        }
    }
}
