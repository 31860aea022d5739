/*
 * Returns the intro activity's view model store when kind is 0, and its default view model
 * creation extras for any other kind.
 */
package onboarding

import com.seldezo.ui.introflow.IntroActivity

class ActivityStoreProvider(
    private val activity: IntroActivity,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? =
        when (kind) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
}
