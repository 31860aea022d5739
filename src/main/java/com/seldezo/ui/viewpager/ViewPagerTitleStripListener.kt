/*
 * Relays ViewPager events to the strip. Adapter swaps go to changeAdapter. Adapter data changes
 * and page scrolls both go to the strip's onPageScrolled with offset, position and page count.
 * Page selection updates the checked state of the Checkable tabs. One instance acts as the
 * adapter's data observer and as the pager's page and adapter listener.
 */
package com.seldezo.ui.viewpager

import android.database.DataSetObserver
import android.widget.Checkable

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class ViewPagerTitleStripListener(val strip: ViewPagerTitleStrip) : DataSetObserver(), ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener
{
    override fun onAdapterChanged(viewPager : ViewPager, oldAdapter : PagerAdapter?, newAdapter : PagerAdapter?)
    {
        strip.changeAdapter(oldAdapter, newAdapter)
    }

    override fun onChanged()
    {
        // A data change carries no scroll offset, so the strip's last scrollOffset is reused, with
        // a negative one clamped to 0. A missing pager or adapter gives position 0 and count 0.
        var position = strip.viewPager?.currentItem ?: 0
        var count = strip.viewPager?.adapter?.count ?: 0
        val offset = strip.scrollOffset
        strip.onPageScrolled(if (offset >= 0f) offset else 0f, position, count)
    }

    override fun onPageScrolled(position : Int, positionOffset : Float, positionOffsetPixels : Int)
    {
        val count = strip.viewPager?.adapter?.count ?: 0
        strip.onPageScrolled(positionOffset, position, count)
    }

    override fun onPageSelected(position : Int)
    {
        strip.viewPager?.let {
            // The strip's first child is taken as the inner tab layout. Tab i should be checked
            // only when i equals the pager's current item, and toggle runs only on a mismatch, so
            // tabs already in the right state are left alone.
            val logo = strip.getChildAt(0) as ViewPagerTitleStripInnerLayout?
            logo?.let {
                for (i in 0 until it.childCount)
                {
                    val child = it.getChildAt(i)
                    if (child is Checkable)
                    {
                        if (child.isChecked != (i == strip.viewPager!!.currentItem))
                        {
                            child.toggle()
                        }
                    }
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state : Int)
    {
    }
}
