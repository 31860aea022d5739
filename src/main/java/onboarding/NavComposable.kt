/*
 * Picks the onboarding screen for a navigation destination by variant, and hands that screen a
 * ViewModelAction with the matching code.
 */
package onboarding

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.invite.InviteScreen

class NavComposable(
    private val viewModel: IntroPagerViewModel,
    private val variant: Int
) {
    @Composable
    fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        when (variant) {
            0 -> AdminWelcomeScreen(ViewModelAction(viewModel, 0))
            // Any variant other than 0 or 1 falls through to the console screen with code 2.
            1 -> InviteScreen(ViewModelAction(viewModel, 1))
            else -> ConsoleOnboardingScreen(ViewModelAction(viewModel, 2))
        }
    }
}
