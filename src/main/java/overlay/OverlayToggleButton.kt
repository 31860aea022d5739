/*
 * A TOGGLE-mode BaseContact that startTalking hands to the key dispatcher for the overlay's
 * contact. It reports a fixed display name, whatever name it was given, and is active but neither
 * editable nor ready.
 */
package overlay

import app.account2.Account2
import app.account2.ButtonMode2
import app.account2.ButtonType
import app.session.BaseContact

class OverlayToggleButton(
    id: String?,
    name: String?,
    type: ButtonType
) : BaseContact(
    id,
    name,
    ButtonMode2.TOGGLE,
    type,
    true
) {

    // Fields:
    private val displayText: String = "XOLO"

    override fun compareNameAsId(): Boolean = true

    override fun getDisplayName(): String? = displayText

    override fun isActive4(): Boolean = true

    override fun isEditable(): Boolean = false

    override fun isReady(): Boolean = false

    override fun supportsButtons(): Boolean = true


    //
    //  Account2
    //

    override fun clone(): Account2 {
        val button = OverlayToggleButton(this.id, this.name, this.type)
        this.copyTo(button)
        return button
    }

}
