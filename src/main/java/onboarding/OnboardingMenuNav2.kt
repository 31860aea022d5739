package onboarding

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.aso.NavigationTarget

/**
 * The onboarding graph: one destination for each [NavigationTarget]. The welcome, invite and
 * console screens advance [viewModel]; reaching permission priming runs [first] and reaching user
 * categorization runs [second], each once per visit, to leave the compose view for its fragment.
 */
fun NavGraphBuilder.OnboardingMenuNav2(
    viewModel: IntroPagerViewModel,
    first: IntroActivityLambda,
    second: IntroActivityLambda
) {
    composable(NavigationTarget.AdminWelcome.route) { NavComposable(viewModel, 0).invoke(this, it) }
    composable(NavigationTarget.BriraFen.route) { NavComposable(viewModel, 1).invoke(this, it) }
    composable(NavigationTarget.ConsoleLogin.route) { NavComposable(viewModel, 2).invoke(this, it) }
    composable(NavigationTarget.PermissionsPriming.route) {
        LaunchedEffect(it) { first.invoke() }
    }
    composable(NavigationTarget.UserCategorization.route) {
        LaunchedEffect(it) { second.invoke() }
    }
}
