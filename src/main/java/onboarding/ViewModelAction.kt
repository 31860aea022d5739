/*
 * Lets a view model serve as a plain callback and as a ScreenAction that advances it.
 */
package onboarding

import screens.ScreenAction

class ViewModelAction(
    private val viewModel: IntroPagerViewModel,
    private val variant: Int
) : () -> Unit, ScreenAction {

    override fun invoke() {
        // All variants advance alike.
        when (variant) {
            0 -> viewModel.advance()
            1 -> viewModel.advance()
            else -> viewModel.advance()
        }
    }
}
