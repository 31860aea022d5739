package onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.aso.ConfirmationAsoEmailScreen
import app.aso.OnboardingUiState
import app.aso.RequestAsoEmailScreen

/**
 * The admin console page of the onboarding pager: it shows the console view model's current
 * sign-on email screen (request, then confirmation), and hands over to the next page through
 * [onAction] once there is no screen left to show.
 */
@Composable
fun ConsoleOnboardingScreen(onAction: ViewModelAction) {
    val viewModel: OnboardingConsoleViewModel = hiltViewModel()
    val screen by viewModel.uiState.collectAsStateWithLifecycle()
    val data = when (val current: OnboardingUiState = screen) {
        is RequestAsoEmailScreen -> current.data
        is ConfirmationAsoEmailScreen -> current.data
        else -> null
    }
    if (data == null) {
        LaunchedEffect(Unit) { onAction() }
        return
    }
    IntroContent(data)
}
