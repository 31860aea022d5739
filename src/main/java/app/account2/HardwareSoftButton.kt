/*
 * Holds a soft button's side, its optional label and its click action.
 */
package app.account2

import softbuttons.ButtonSide

data class HardwareSoftButton(
    val buttonType: ButtonSide,
    val buttonText: String?,
    val clickListener: () -> Unit,
)
