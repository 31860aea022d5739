package onboarding

import androidx.compose.runtime.Composable

import com.seldezo.ui.introflow.UserCategorizationFragment

class UserCategorizationContent(
    private val fragment: UserCategorizationFragment,
    private val viewModel: UserCategorizationViewModel,
    private val changedFlags: Int,
    private val kind: Int,
) : @Composable () -> Unit {

    /**
     * Both kinds draw the categorization content of the fragment for the view model.
     */
    @Composable
    override fun invoke() {
        when (kind) {
            0 -> fragment.CategorizationContent(viewModel = viewModel)
            else -> fragment.CategorizationContent(viewModel = viewModel)
        }
    }
}
