package onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.seldezo.ui.introflow.UserCategorizationFragment

class UserCategorizationContent(
    private val fragment: UserCategorizationFragment,
    private val viewModel: UserCategorizationViewModel,
    private val changedFlags: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {

    /**
     * Setting the lowest bit of the changed flags forces the restarted content to recompose rather
     * than skip. The outer changed value is not used.
     */
    override fun invoke(composer: Composer, changedOuter: Int) {
        when (kind) {
            0 -> fragment.CategorizationContent(
                viewModel = viewModel,
                composer = composer,
                changed = updateChangedFlags(changedFlags or 1),
            )
            else -> fragment.CategorizationContent(
                viewModel = viewModel,
                composer = composer,
                changed = updateChangedFlags(changedFlags or 1),
            )
        }
    }
}
