package app.onboarding

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry

/**
 * The content of an intro pager destination that another view shows: reaching it opens [model]'s
 * screen, once per visit ([kind] is the destination: 1 permissions priming, 2 user
 * categorization).
 */
fun FunctionAdapter(model: IntroScreenModel, kind: Int): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    LaunchedEffect(entry, kind) { model.open() }
}
