/*
 * A menu list row view that lets fixed-height LinearLayout children grow. When such a child is
 * added with a positive height, its height becomes WRAP_CONTENT and its minimum height comes from
 * the theme's dropdown preferred item height, so the row keeps at least that size but can grow
 * with its content.
 */
package com.seldezo.ui.control

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.R
import androidx.appcompat.view.menu.ListMenuItemView
import com.seldezo.ui.ListViewAdapters

@SuppressLint("RestrictedApi")
class ListMenuItemViewEx : ListMenuItemView {

	constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

	constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

	override fun onViewAdded(child: View) {
		super.onViewAdded(child)
		if (child is LinearLayout) {
			val params = child.layoutParams
			// Only positive fixed heights change; MATCH_PARENT and WRAP_CONTENT are negative
			// constants and are left as they are.
			if (params != null && params.height > 0) {
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT
				val height = ListViewAdapters.getAttributeDimension(context, R.attr.dropdownListPreferredItemHeight)
				// A lookup result of zero or less leaves the minimum height unset.
				if (height > 0) {
					child.minimumHeight = height
				}
			}
		}
	}
}
