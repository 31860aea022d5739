package onboarding

import app.dispatch2.SwitchAction
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.aso.NavigationTarget

@Composable
fun OnboardingNavHost(
    modifier: Modifier?,
    switchAction: SwitchAction,
    first: IntroActivityLambda,
    second: IntroActivityLambda,
    viewmodel: IntroPagerViewModel
) {
    val navController = rememberNavController()


    val currentTarget by viewmodel.currentItemFlow.collectAsStateWithLifecycle()
    val isFinished by viewmodel.finishedState.collectAsStateWithLifecycle()


    // This runs during composition, on every recomposition while finishedState is true. A null
    // value counts as not finished.
    if (isFinished == true) {
        switchAction.invoke()
    }


    val target = currentTarget as NavigationTarget?

    // Keyed on the target: each change cancels the running navigation coroutine and starts a new
    // one for the new target. A null target means there is nowhere to go, so navigation is
    // skipped; launchSingleTop stops a second copy of the destination being stacked when it is
    // already on top.
    LaunchedEffect(target) {
        if (target != null) {
            navController.navigate(target.route) { launchSingleTop = true }
        }
    }


    // With no target yet, the graph starts at AdminWelcome.
    val startRoute = target?.route ?: NavigationTarget.AdminWelcome.route

    // Remembered so NavHost gets the same lambda instances on every recomposition. Both turn
    // screen animations off.
    val enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
        remember { { EnterTransition.None } }
    val exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
        remember { { ExitTransition.None } }


    NavHost(
        navController = navController,
        startDestination = startRoute,
        modifier = modifier ?: Modifier,
        enterTransition = enterTransition,
        exitTransition = exitTransition,
        builder = { OnboardingMenuNav2(viewmodel, first, second) }
    )
}
