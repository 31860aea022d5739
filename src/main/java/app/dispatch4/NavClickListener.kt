/*
 * Moves the DispatchViewModel3 selection back one step for kind 0 and forward one step otherwise.
 * With no selection, back goes to index 0 and forward goes to index 1.
 */
package app.dispatch4

import android.view.View

class NavClickListener (
    private val currentModel: DispatchViewModel3,
    val kind : Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val option = currentModel.selection.value
        if (kind == 0) {
            val index = option?.first ?: 1
            currentModel.selectIndex(index - 1, true)
        } else {
            val index = option?.first ?: 0
            currentModel.selectIndex(index + 1, true)
        }
    }
}
