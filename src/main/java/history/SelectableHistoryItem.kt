package history

import app.history4.HistoryListener

/**
 * A history row that reports taps and long presses to the listener of the list that shows it;
 * the list sets itself with [setSelection] and the row reads it back with [getSelection].
 */
interface SelectableHistoryItem {
    fun setSelection(selection: HistoryListener?)

    fun getSelection(): HistoryListener?
}
