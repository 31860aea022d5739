package flows

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Runs [action] on each value of [flow] in the fragment's own lifecycle scope, so collection ends
 * when the fragment is destroyed.
 */
fun <T> launchCollectForFragment(fragment: Fragment, flow: Flow<T>, action: (T) -> Unit): Job =
    fragment.lifecycleScope.launch { flow.collect { action(it) } }
