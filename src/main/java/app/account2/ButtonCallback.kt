package app.account2

/**
 * Handles each bonded SPP device while [ButtonManager.addButtonAsync] looks for one by name
 * (kind 0): a button with the sought name (any name when none is given) that is not blacklisted,
 * or whose blacklist does not matter, is added and handed to [onButtonAdded], and true tells the
 * SPP manager to connect it. Any other device is passed over.
 */
class ButtonCallback(
    private val manager: ButtonManager,
    private val name: String?,
    private val checkBlacklist: Boolean,
    private val onButtonAdded: (Account2) -> Unit,
    private val kind: Int
) : nh.l<Account2, Boolean> {

    override fun invoke(button: Account2): Boolean {
        if (name != null && name != button.getName()) {
            return false
        }
        if (checkBlacklist && manager.isButtonRemovable(button)) {
            return false
        }
        manager.addButtonChecked(button, checkBlacklist)
        onButtonAdded(button)
        return true
    }
}
