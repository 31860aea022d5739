/*
 * A function object that returns the activity's ViewModelStore when kind is 0 and its default
 * creation extras for any other kind.
 */
package app.mainmenu

import com.seldezo.ui.mainmenu.MainMenuActivity

internal class MainMenuViewModelSource internal constructor(
    private val activity: MainMenuActivity,
    private val kind: Int
) :  () -> Any {
    public override fun invoke(): Any {
        when (this.kind) {
            0 -> return activity.viewModelStore
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
