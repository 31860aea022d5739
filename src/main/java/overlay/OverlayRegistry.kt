/*
 * Operations for showing, hiding, adding and removing overlays, by contact id or by controller.
 */
package overlay

interface OverlayRegistry {
    fun isOverlayShown(contactId: String): Boolean
    fun removeOverlay(overlay: OverlayController)
    fun hideContactOverlay(contactId: String)
    fun clearOverlays()
    fun showContactOverlay(contactId: String)
    fun addOverlay(overlay: OverlayController)
}
