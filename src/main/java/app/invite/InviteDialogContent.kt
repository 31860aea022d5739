/*
 * Draws the invite-coworkers screen from the view model's state and routes its two buttons. The
 * invite button starts OnboardingStartJob in the view model's scope. The next button either
 * continues through onAction or emits an event, depending on isSending. Two alert dialogs can sit
 * on top: a confirm-before-continuing dialog driven by showDialog, and an error dialog driven by
 * errorMessage.
 */
package app.invite

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import app.R
import app.invite2.BriraFenCoworkersViewState
import com.seldezo.ui.SeldezoActivityBase
import kotlinx.coroutines.launch
import onboarding.ViewModelAction

@Composable
fun InviteDialogContent(
    context: Context,
    lightTheme: Boolean,
    showDialog: MutableState<Boolean>,
    isBusy: State<Boolean>,
    uiState: State<BriraFenCoworkersViewState>,
    isSending: State<Boolean>,
    viewModel: InviteViewModel2,
    onAction: ViewModelAction,
    errorMessage: MutableState<String?>
) {
    // The progress overlay appears only when the context is a SeldezoActivityBase; otherwise
    // isBusy has no visible effect.
    val activity = context as? SeldezoActivityBase
    if (isBusy.value) {
        activity?.showProgress("", null, null)
    } else {
        activity?.hideProgress()
    }
    // Jobs are launched in viewModelScope rather than a composition scope, so they keep running if
    // this composable leaves the tree.
    InviteCoworkersContent(
        Modifier.fillMaxSize(),
        if (lightTheme) {
            R.drawable.request_invite_light
        } else {
            R.drawable.request_invite_dark
        },
        uiState.value.title,
        uiState.value.subtitle,
        uiState.value.inviteButtonText,
        uiState.value.inviteButtonEnabled,
        uiState.value.nextButtonText,
        isSending.value,
        { viewModel.viewModelScope.launch { OnboardingStartJob(viewModel).invoke(this) } },
        {
            // Without a requested link, ask before continuing
            if (isSending.value) {
                // isSending mirrors showDialogState, which OnboardingStartJob sets to true, so
                // after an invite request the next button continues directly.
                onAction.invoke()
            } else {
                viewModel.viewModelScope.launch { EmitEventJob(viewModel).invoke(this) }
            }
        }
    )

    // Confirming closes the dialog before calling onAction, while cancelling or dismissing only
    // closes it.
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showDialog.value = false
                    onAction.invoke()
                }) {
                    Text(uiState.value.continueWithoutInvitingDialogContinueText)
                }
            },
            dismissButton = {
                TextButton(onClick = { showDialog.value = false }) {
                    Text(uiState.value.continueWithoutInvitingDialogCancelText)
                }
            },
            title = { Text(uiState.value.continueWithoutInvitingDialogTitleText) },
            text = { Text(uiState.value.continueWithoutInvitingDialogBodyText) }
        )
    }

    // The error dialog stays up while errorMessage is non-null. Its single button clears the
    // message and then continues through onAction, reusing the continue label.
    if (errorMessage.value != null) {
        AlertDialog(
            onDismissRequest = { errorMessage.value = null },
            confirmButton = {
                TextButton(onClick = {
                    errorMessage.value = null
                    onAction.invoke()
                }) {
                    Text(uiState.value.continueWithoutInvitingDialogContinueText)
                }
            },
            title = { Text(errorMessage.value ?: "") }
        )
    }
}
