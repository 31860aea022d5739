/*
 * Text and an optional action for a dialog with one button. The message may be null.
 */
package app.aso

import com.seldezo.ui.DialogButtonAction

data class LinkSentDialogData(
    val title: String,
    val message: String?,
    val positiveButtonText: String,
    val positiveButtonAction: DialogButtonAction?,
)
