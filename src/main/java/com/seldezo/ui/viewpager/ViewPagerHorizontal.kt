/*
 * A ViewPager that always restores to its default page state.
 */
package com.seldezo.ui.viewpager

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

internal class ViewPagerHorizontal : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    /**
     * defStyle is not passed to the superclass, so this constructor behaves like the two-argument
     * one.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs)

    /**
     * Passes null in place of the saved state, so the pager keeps its freshly built state.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        // The saved pager state is dropped on purpose
        super.onRestoreInstanceState(null)
    }
}
