/*
 * Adds an optional header row at position 0 to a plain array adapter. getCount and getItem shift
 * the added choices down by one while hasHeader is set, and both view methods reuse a base row
 * before bind writes the text and icon. setHeader only stores the name and icon, so hasHeader must
 * be set on its own.
 */
package com.seldezo.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * Contact choice of a PTT button's settings. The added texts are the choices ("none", "select a
 * contact"); with hasHeader the first row instead shows the contact currently chosen, by name and
 * icon.
 */
class ContactArrayAdapter(context: Context, resource: Int) : ArrayAdapter<CharSequence>(context, resource) {
    var hasHeader = false
    var headerName: CharSequence? = null
    var headerIcon: Drawable? = null

    fun setHeader(name: CharSequence?, icon: Drawable?) {
        headerName = name
        headerIcon = icon
    }

    override fun getCount(): Int = super.getCount() + if (hasHeader) 1 else 0

    override fun getItem(position: Int): CharSequence? {
        if (hasHeader) {
            // With a header, position 2 maps to added choice 1.
            return if (position == 0) headerName else super.getItem(position - 1)
        }
        return super.getItem(position)
    }

    /**
     * The base row's position is clamped because the header makes the last position one past the
     * base list. With 2 choices, position 2 builds from base row 1, and bind then replaces its
     * text.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(super.getView(position.coerceAtMost(super.getCount() - 1).coerceAtLeast(0), convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(super.getDropDownView(position.coerceAtMost(super.getCount() - 1).coerceAtLeast(0), convertView, parent), position)

    private fun bind(view: View, position: Int): View {
        val text = view as? TextView ?: view.findViewById(android.R.id.text1) as TextView?
        if (text != null) {
            text.text = getItem(position)
            // Other rows get null so that a recycled header row loses its icon.
            val icon = if (hasHeader && position == 0) headerIcon else null
            // setCompoundDrawablesRelative draws nothing without bounds, so the intrinsic size is
            // set first.
            icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
            text.setCompoundDrawablesRelative(icon, null, null, null)
        }
        return view
    }
}
