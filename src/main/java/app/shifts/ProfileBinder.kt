/*
 * Acts as an observer callback that writes one untyped value into a StartShiftProfile, with kind
 * fixed at construction choosing the property and the cast. Kinds 0 and 7 set accountName, 3 and 5
 * the bitmap, 4 and 6 lightTheme, 2 visibility, and 1 or any other kind the name.
 */
package app.shifts

import android.graphics.Bitmap

/**
 * Applies an observed value to a StartShiftProfile; the kind selects the target.
 */
class ProfileBinder(
    private val profile: com.seldezo.ui.shareddevicesplugin.StartShiftProfile,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        when (kind) {
            0 -> profile.accountName = event as String?
            1 -> profile.name = event as String?
            2 -> {
                val visible = event as Boolean
                val view: android.view.View = profile
                if (view.visibility != android.view.View.VISIBLE && visible) {
                    view.visibility = android.view.View.VISIBLE
                } else if (view.visibility != android.view.View.GONE && !visible) {
                    view.visibility = android.view.View.GONE
                }
            }
            3, 5 -> profile.setBitmap(event as Bitmap?)
            4, 6 -> profile.lightTheme = event as Boolean
            7 -> profile.accountName = event as String?
            else -> profile.name = event as String?
        }
    }
}
