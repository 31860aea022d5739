package app.account2

import app.plan.ui.MenuItemClick

/**
 * buttonText may be null, but a click listener is always required.
 */
data class HardwareSoftButton(
    val buttonType: ButtonType,
    val buttonText: String?,
    val clickListener: MenuItemClick,
)
