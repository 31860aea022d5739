package onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.clock.IntentUtils
import kotlinx.coroutines.launch

/**
 * The admin welcome page of the onboarding pager. On entry it stores the theme and the time the page
 * was shown, and loads the welcome texts (see InitialStateCoroutine); once they are loaded,
 * IntroComposeLambda draws them, and its button sends the view event before [onAction] advances
 * the pager.
 */
@Composable
fun AdminWelcomeScreen(onAction: ViewModelAction) {
    val viewModel: AdminWelcomeViewModel = hiltViewModel()
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        viewModel.visible.value = IntentUtils.isDarkTheme(context)
        viewModel.timestamp = viewModel.time.now()
        viewModel.viewModelScope.launch { viewModel.loadAdminWelcome() }
    }
    val state = viewModel.welcomeResult.collectAsStateWithLifecycle()
    val darkTheme = viewModel.visible.collectAsStateWithLifecycle()
    IntroComposeLambda(state, darkTheme, viewModel, onAction, 0)()
}
