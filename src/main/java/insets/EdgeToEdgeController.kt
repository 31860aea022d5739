package insets

import android.view.Window

/**
 * Keeps a bottom sheet's content clear of the system bars while the sheet's dialog window draws
 * behind them: it follows [setWindow] as the dialog attaches (with its window) and detaches (with
 * null).
 */
interface EdgeToEdgeController {
    fun setWindow(window: Window?)
}
