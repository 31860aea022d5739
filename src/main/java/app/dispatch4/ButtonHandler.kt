package app.dispatch4

import android.view.View

/**
 * The previous (direction 0) and next (any other direction) buttons of the dispatch queue: a click
 * selects the neighbouring call, as the user's own selection.
 */
class ButtonHandler(private val viewModel: DispatchViewModel3, private val direction: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val current = viewModel.selection.value?.first ?: 0
        viewModel.selectIndex(if (direction == 0) current - 1 else current + 1, true)
    }
}
