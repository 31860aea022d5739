package app.dispatch4

import android.view.View
import app.common.AudioModeOption

/**
 * kind 0 steps back one index and any other kind steps forward. With no selection, previous
 * selects 0 and next selects 1.
 */
class NavClickListener (
    private val currentModel: DispatchViewModel3,
    val kind : Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val option = currentModel.selection.value as AudioModeOption?
        if (kind == 0) {
            val index = option?.let { (it.value as Number).toInt() } ?: 1
            currentModel.selectIndex(index - 1, true)
        } else {
            val index = option?.let { (it.value as Number).toInt() } ?: 0
            currentModel.selectIndex(index + 1, true)
        }
    }
}
