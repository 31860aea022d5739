package app.items

import android.view.View

/**
 * Fills a row's view from its model.
 */
interface ItemViewBinder {
    fun bind(view: View, model: ItemModel)
}
