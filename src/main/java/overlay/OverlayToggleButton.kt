package overlay

import app.account2.Account2
import app.account2.ButtonMode
import app.account2.ButtonType
import app.session.BaseContact

/**
 * Toggle-mode button bound to a contact id, so an overlay tap can go through the key dispatcher.
 */
class OverlayToggleButton(
    id: String?,
    name: String?,
    type: ButtonType
) : BaseContact(
    id,
    name,
    ButtonMode.TOGGLE,
    type,
    true
) {

    // Fields:
    private val displayText: String

    // Properties:
    override val compareNameAsId: Boolean
    /**
     * Always returns displayText, never the name passed in.
     */
    override val displayName: String?
        get() = displayText
    override val isActive: Boolean
    override val isEditable= false
    override val isReady: Boolean
    override val supportsButtons: Boolean


    //
    //  Initialization
    //

    init {
        displayText = "XOLO"
        compareNameAsId = true
        isReady = false
        isActive = true
        supportsButtons = true
    }


    //
    //  Account2
    //

    override fun clone(): Account2 {
        // Rebuilds with the same id, name and type; copyTo then carries over the remaining state.
        val button = OverlayToggleButton(this.id, this.name, this._buttonType)
        this.copyTo(button)
        return button
    }

}
