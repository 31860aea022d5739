package com.seldezo.ui

import android.view.View

/**
 * The button under a history item's text. Kind 4 hands the button's type and data to the item,
 * which runs the action they name.
 */
class ButtonClickListener(val item: HistoryListItem, val type: Any, val kind: Int, val data: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        item.onTextInfoButton(type, data)
    }
}
