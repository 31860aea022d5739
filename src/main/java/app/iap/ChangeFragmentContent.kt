/*
 * Draws the change-plan area from the change view model's state flow. The flow is collected with
 * lifecycle awareness, so collection stops while the lifecycle is below STARTED. Each emitted
 * state recomposes the full-size Box, and the Box shows one of three children. Error shows a text,
 * Loading shows a centered spinner, and Loaded shows ChangePlanScreen.
 */
package app.iap

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.plan.ui.ChangePlanScreen
import com.seldezo.ui.iap.view.IapManageChangeFragment
import theme.LocalAppColors
import theme.accentPastelColor
import theme.primaryTextColor

@Composable
fun ChangeFragmentContent(
    fragment: IapManageChangeFragment
) {
    val viewModel = fragment.changeViewModel
    // Reading viewState.value inside the when makes this composable re-run whenever the flow emits
    // a new state.
    val viewState = viewModel.stateFlow.collectAsStateWithLifecycle()
    // The object from LocalAppColors supplies the grid4 spacing used as the error text's padding.
    val dimens = LocalAppColors.current
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Only the three known states are handled; any other value throws
        // NoWhenBranchMatchedException.
        when (viewState.value) {
            IapManageChangeState.Error -> {
                // The error text is read from fragment.viewModel, not changeViewModel. When it is
                // null, the Box stays empty in the Error state.
                val errorText = fragment.viewModel.loadErrorText.value
                if (errorText != null) {
                    // The text is full width and pinned to the top center of the Box, not centered
                    // like the spinner.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(all = dimens.grid4)
                            .align(Alignment.TopCenter),
                        text = errorText,
                        color = MaterialTheme.colors.primaryTextColor,
                        style = MaterialTheme.typography.body1,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            IapManageChangeState.Loading -> {
                CircularProgressIndicator(
                    color = MaterialTheme.colors.accentPastelColor,
                    modifier = Modifier.align(Alignment.Center)
                )
            }

            IapManageChangeState.Loaded -> {
                // Passing ChangeCallbackLambda in mode 0 means any String the screen reports back
                // is shown as a toast through iapRepository.
                ChangePlanScreen(
                    null,
                    fragment.changeViewModel,
                    fragment.uiManager,
                    ChangeCallbackLambda(
                        fragment,
                        0
                    )
                )
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
