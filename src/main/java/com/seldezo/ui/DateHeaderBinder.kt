/*
 * Supplies sticky section headers for a list. createView inflates section_round only when no view
 * is recycled, and gives its separator text the elevation passed to the constructor. bindView
 * hands the row to bindHeader, which shows the row's itemKey as a formatted time, prefixed with a
 * localized "yesterday" or "today" when it falls on one of those days.
 */
package com.seldezo.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.clock.Clock
import app.resources.Layouts
import app.resources.ViewIds
import app.ui.AppServices

class DateHeaderBinder(
    private val elevation: Float
) : StickyHeaderLayout.HeaderViewHolder<Any?> {
    override fun createView(view: View?, parent: ViewGroup?): View? {
        // The parent's context is preferred, and the recycled view's context is the fallback.
        val context: Context? = if (parent == null) view?.context else parent.context
        var v = view
        // A recycled view is returned as is, and the elevation is set only on freshly inflated
        // views.
        if (v == null && context != null) {
            val inflater = LayoutInflater.from(context)
            v = inflater?.inflate(Layouts.section_round, null)
            if (v != null) {
                val text = v.findViewById<TextView>(ViewIds.separator_text)
                if (text != null) {
                    text.elevation = elevation
                }
            }
        }
        return v
    }

    override fun bindView(v: View?, item: Any?) {
        bindHeader(v, item as ListItemRow?)
    }

    companion object {
        fun bindHeader(v: View?, item: ListItemRow?) {
            var text: String? = null
            val date = item?.itemKey
            if (date != null) {
                // itemKey is used as a time in milliseconds. Here it is formatted; below, it is
                // compared by day number.
                text = Clock.formatTime(date)
                // prefix dates falling on yesterday or today with the day's name
                if (Clock.toLocalMillis(System.currentTimeMillis())/86400000L == date/86400000L + 1) {
                    // Days are counted by integer division by 86400000 ms. Example: now 172800000
                    // local ms is day 2 and a date of 100000000 is day 1, so 2 == 1 + 1 picks
                    // "yesterday". Only the current time passes through toLocalMillis, so itemKey
                    // must already be in local milliseconds.
                    text = AppServices.languageManager.getString("yesterday") + ", " + text
                }
                else if (Clock.toLocalMillis(System.currentTimeMillis())/86400000L == date/86400000L) {
                    text = AppServices.languageManager.getString("today") + ", " + text
                }
            }
            val textView: TextView? = v?.findViewById(ViewIds.separator_text)
            // With a null row or itemKey, the text is set to null.
            textView?.setText(text)
            if (item != null) {
                val selectionMode = item.syncState
                item.syncState = selectionMode
            }
            // An empty header keeps its layout space, because INVISIBLE hides the text without
            // removing it.
            textView?.visibility = if (text.isNullOrEmpty()) { View.INVISIBLE } else { View.VISIBLE }
        }
    }
}
