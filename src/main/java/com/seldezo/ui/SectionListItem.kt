package com.seldezo.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** A section header among the rows of a contact list: only its title shows, and it takes no clicks. */
class SectionListItem(@JvmField val title: String) : ListItem {

    override fun createView(convertView: View?, parent: ViewGroup): View {
        val view = convertView as? TextView ?: TextView(parent.context)
        view.text = title
        return view
    }

    override fun getId(): String = "section:$title"

    override fun getViewType(): Int = 0

    override fun isEnabled(): Boolean = false
}
