package com.seldezo.ui

/**
 * Observer of a screen's events for an open list dialog: each event may change what the rows show,
 * so the rows are bound again.
 */
class SingleCallback(private val presenter: ListDialogPresenter, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(event: Any?) {
        presenter.refreshItems()
    }
}
