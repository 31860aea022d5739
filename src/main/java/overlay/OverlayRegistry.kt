package overlay

/**
 * Tracks overlay controllers and which contact ids currently have one shown.
 */
interface OverlayRegistry {
    fun isShowing(contactId: String): Boolean
    fun removeOverlay(overlay: OverlayController)
    fun onHidden(contactId: String)
    fun clearOverlays()
    fun onShown(contactId: String)
    fun addOverlay(overlay: OverlayController)
}
