package callbacks

import com.seldezo.ui.ListDialogPresenter

/**
 * Observer of a screen's events for an open list dialog about one item (such as a PTT button):
 * each event may change what the rows show, so the rows are bound again.
 */
class PairCallback(
    private val kind: Int,
    private val presenter: ListDialogPresenter,
    @JvmField val item: Any?,
) : (Any?) -> Unit {

    override fun invoke(event: Any?) {
        presenter.refreshItems()
    }
}
