package com.seldezo.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.resources.ViewIds

/**
 * A menu dialog of ActionItem rows: each row shows the item's name and, when the item has a label,
 * that icon. A tap closes the menu, then runs the item's action. Rows without an action are
 * disabled.
 */
class LinkListAdapter(
    @JvmField val items: ArrayList<Any>,
    @JvmField val kind: Int
) : ListDialogPresenter(true, true) {

    override fun getItemCount(): Int = items.size

    override fun isItemEnabled(index: Int): Boolean =
        (items.getOrNull(index) as? ActionItem)?.action != null

    override fun onBindItem(view: View, index: Int) {
        val item = items.getOrNull(index) as? ActionItem
        view.findViewById<TextView>(ViewIds.name_text)?.text = item?.name
        val icon = item?.label
        view.findViewById<ImageView>(ViewIds.info_icon)?.let { imageView ->
            imageView.visibility = if (icon != null) View.VISIBLE else View.GONE
            com.google.android.material.sidesheet.a_2.V(imageView, icon)
        }
        view.isEnabled = isItemEnabled(index)
    }

    override fun onItemClick(view: View, index: Int) {
        val item = items.getOrNull(index) as? ActionItem ?: return
        dismissDialog()
        item.action?.invoke()
    }
}
