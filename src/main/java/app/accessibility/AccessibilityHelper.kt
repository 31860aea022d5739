package app.accessibility

import android.content.Context
import android.view.accessibility.AccessibilityManager

/**
 * Reads the system accessibility state for the screens that adapt to it.
 */
class AccessibilityHelper(context: Context) : AccessibilityStatus {
    private val checker = AccessibilityStateChecker().apply {
        accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
    }

    override fun isEnabled(): Boolean = checker.isEnabled()
}
