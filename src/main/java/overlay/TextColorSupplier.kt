/*
 * Lazy supplier of the overlay's text colors, read from its context resources: kind 0 gives the
 * enabled primary color, any other kind the disabled one.
 */
package overlay

import androidx.core.content.res.ResourcesCompat
import app.ui.ResourceIds

class TextColorSupplier(
    private val kind: Int,
    private val overlay: OverlayController
) : () -> Int {
    override fun invoke(): Int {
        return when(kind) {
            0 -> ResourcesCompat.getColor(overlay.context.resources, ResourceIds.text_primary_enabled_dark, null)
            else -> ResourcesCompat.getColor(overlay.context.resources, ResourceIds.text_primary_disabled_dark, null)
        }
    }
}
