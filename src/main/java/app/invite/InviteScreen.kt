/*
 * Hosts the invite screen. It obtains the Hilt view model and collects its UI state, loading and
 * showDialogState flows with lifecycle awareness. It then starts two one-time jobs and renders
 * InviteDialogContent inside the app theme.
 */
package app.invite

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.clock.IntentUtils
import app.theme.AppTheme
import onboarding.ViewModelAction

@Composable
fun InviteScreen(onAction: ViewModelAction) {
    val inviteViewModel2: InviteViewModel2 = hiltViewModel()
    val context = LocalContext.current
    val state = inviteViewModel2.uiState.collectAsStateWithLifecycle()
    val s2 = inviteViewModel2.loading.collectAsStateWithLifecycle()
    val s3 = inviteViewModel2.showDialogState.collectAsStateWithLifecycle()
    // This is saveable, so the confirm dialog's open flag survives activity recreation; the error
    // message below uses plain remember and does not.
    val initVar2: MutableState<Boolean> = rememberSaveable { mutableStateOf(false) }
    val initVar3: MutableState<String?> = remember { mutableStateOf(null) }
    // Keyed on Unit, both effects start once when the screen enters composition and are cancelled
    // when it leaves.
    LaunchedEffect(Unit) { InviteEventsJob(inviteViewModel2, context, initVar2, initVar3).invoke(this) }
    LaunchedEffect(Unit) { InviteLaunchJob(inviteViewModel2).invoke(this) }
    val lightTheme = IntentUtils.isLightTheme(context)
    AppTheme(lightTheme) {
        // Positional arguments map loading to isBusy and showDialogState to isSending.
        InviteDialogContent(
            context, lightTheme, showDialog = initVar2, s2, uiState = state, s3, inviteViewModel2, onAction,
            errorMessage = initVar3
        )
    }
}
