package com.seldezo.ui

/**
 * Runs when a sheet of the history panel goes away. Kind 2 is the attach menu: the panel forgets
 * the sheet it kept as bottomSheetListDialog.
 */
class PanelDismissListener(
    private val receiver: HistoryPanelController,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        if (kind == 2) {
            receiver.bottomSheetListDialog = null
        }
    }
}
