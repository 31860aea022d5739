package handlers

import com.seldezo.ui.ListDialogPresenter

/**
 * Observer of the events of a menu (such as the status menu) for the list dialog that shows it:
 * each event may change the menu's entries, so the rows are bound again.
 */
class PairHandler(
    private val kind: Int,
    private val presenter: ListDialogPresenter,
    @JvmField val menu: Any?,
) : (Any?) -> Unit {

    override fun invoke(event: Any?) {
        presenter.refreshItems()
    }
}
