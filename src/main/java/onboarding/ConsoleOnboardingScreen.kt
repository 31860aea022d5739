package onboarding

import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.aso.ConfirmationAsoEmailScreen
import app.aso.OnboardingUiState
import app.aso.RequestAsoEmailScreen
import app.plan.ui.DropdownContent
import app.plan.ui.StateResetAction

/**
 * The admin console page of the onboarding pager: it shows the console view model's current
 * sign-on email screen (request, then confirmation), and hands over to the next page through
 * [onAction] once there is no screen left to show, or when the view model asks for it (Skip,
 * Continue, a console answer without an email). A resend's answer shows the link-sent dialog.
 */
@Composable
fun ConsoleOnboardingScreen(onAction: ViewModelAction) {
    val viewModel: OnboardingConsoleViewModel = hiltViewModel()
    val screen by viewModel.uiState.collectAsStateWithLifecycle()
    val dialog = remember { mutableStateOf<Any?>(null) }
    LaunchedEffect(viewModel) { FlowCollector(viewModel, onAction) }
    LaunchedEffect(viewModel) { StateCollector(viewModel, dialog) }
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
    if (dialog.value != null) {
        AlertDialog(
            onDismissRequest = StateResetAction(dialog, 1),
            confirmButton = { DropdownContent(dialog, 1)(currentComposer, 0) },
            title = { DropdownContent(dialog, 2)(currentComposer, 0) },
            text = { DropdownContent(dialog, 3)(currentComposer, 0) }
        )
    }
}
