/*
 * A ViewPager decor layout holding one inner ViewPagerTitleStripInnerLayout, into which
 * rebuildTabs puts one tab per page built by tabCreateListener. Clicking a tab moves the pager to
 * that page, and checkedId marks which Checkable tab is checked. changeAdapter moves
 * pageListener's data-set registration from the old adapter to the new one and keeps only a weak
 * reference to it. Detaching unhooks the listener from the pager and adapter, clears the tabs and
 * drops the factory, so both must be set again afterwards. Subclasses get scroll progress through
 * onPageScrolled.
 */
package com.seldezo.ui.viewpager

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import java.lang.ref.WeakReference

@ViewPager.DecorView
open class ViewPagerTitleStrip : LinearLayout {
    constructor(context: Context) : super(context) { initAttributes(context, null, 0) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { initAttributes(context, attrs, 0) }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) { initAttributes(context, attrs, defStyle) }

    /**
     * Because every child added from outside is dropped, including inflated ones, child 0 is
     * always the inner layout that checkedId, rebuildTabs and the strip bounds read.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // Intentionally do nothing; tabs are placed in the inner strip layout
    }

    /**
     * Returns the tab for a page index; a null result stops the rebuild at that index.
     */
    interface TabFactory {
        fun createTab(index: Int): View?
    }

    interface PagerObserver {
        fun onDataChanged()
    }

    /**
     * Every assignment rebuilds at once; setting null leaves the strip empty.
     */
    var tabCreateListener: TabFactory? = null
        set(value) {
            field = value
            rebuildTabs()
        }

    /**
     * While null, changeAdapter skips the rebuild and rebuildTabs adds no tabs.
     */
    internal var viewPager: ViewPager? = null

    /**
     * Weak, so the strip does not keep an adapter reachable.
     */
    private var adapterRef: WeakReference<PagerAdapter>? = null
    private val pageListener = ViewPagerTitleStripListener(this)

    /** Follows the pager's pages and adapter; the host registers it on the pager. */
    fun getPageListener(): ViewPagerTitleStripListener = pageListener

    /** The adapter that the tabs were last built from, if it is still alive. */
    fun getAdapterRef(): WeakReference<PagerAdapter>? = adapterRef
    /**
     * changeAdapter sets this to -1 whenever a pager is present.
     */
    internal var scrollOffset: Float = 0f

    /**
     * The value is a tab position, not a view id: 2 checks the third Checkable tab and unchecks
     * the rest, while -1 unchecks all of them.
     */
    var checkedId: Int = -1
        set(value) {
            val wrapper = getChildAt(0) as? ViewGroup
            val c = wrapper?.childCount ?: 0
            for (i in 0 until c) {
                val child = wrapper?.getChildAt(i)
                if (child is Checkable) {
                    child.isChecked = i == value
                }
            }
            field = value
        }

    /**
     * When oldAdapter is null and newAdapter is null, adapterRef is left as it was. Tabs are
     * rebuilt and layout requested only when a pager is set.
     */
    fun changeAdapter(oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(pageListener)
            adapterRef = null
        }
        newAdapter?.registerDataSetObserver(pageListener)
        newAdapter?.let { adapterRef = WeakReference(it) }
        if (viewPager != null) {
            scrollOffset = -1.0f
            rebuildTabs()
            requestLayout()
        }
    }

    internal open fun onPageScrolled(offset: Float, selected: Int, count: Int) = Unit

    /**
     * The page count is read from the pager's current adapter, not from adapterRef, and each tab
     * starts checked only if its index equals the pager's currentItem.
     */
    fun rebuildTabs() {
        val wrapper = getChildAt(0) as ViewPagerTitleStripInnerLayout? ?: return
        wrapper.removeAllViews()
        val vp = viewPager
        if (vp != null && tabCreateListener != null) {
            val adapter = vp.adapter
            val count = adapter?.count ?: 0
            for (i in 0 until count) {
                // Stops the whole loop, keeping the tabs built so far.
                val tab = tabCreateListener!!.createTab(i) ?: return
                if (tab is Checkable) {
                    tab.isChecked = i == viewPager!!.currentItem
                }
                wrapper.addWeightedView(tab)
                // Each listener captures its own index and reads viewPager at click time, so
                // clicks do nothing after detach.
                tab.setOnClickListener { viewPager?.currentItem = i }
            }
        }
    }

    /**
     * Both values are 0 before the inner layout exists, and they follow its last layout pass.
     */
    internal val stripLeft: Int
        get() = getChildAt(0)?.left ?: 0

    internal val stripWidth: Int
        get() = getChildAt(0)?.width ?: 0

    /**
     * Removes any tab size listener from the inner layout.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (getChildAt(0) as? ViewPagerTitleStripInnerLayout)?.tabSizeChangedListener = null
    }

    /**
     * changeAdapter runs while viewPager is still set, so it unregisters pageListener and rebuilds
     * once before the tabs are removed.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewPager?.let { vp ->
            changeAdapter(vp.adapter, null)
            vp.removeOnPageChangeListener(pageListener)
            vp.removeOnAdapterChangeListener(pageListener)
            viewPager = null
        }
        (getChildAt(0) as ViewPagerTitleStripInnerLayout?)?.removeAllViews()
        tabCreateListener = null
    }

    /**
     * Applies the flag to the strip and to each direct child that is Checkable.
     */
    override fun setFocusable(focusable: Boolean) {
        super.setFocusable(focusable)
        val c = childCount
        for (i in 0 until c) {
            val child = getChildAt(i)
            if (child is Checkable) {
                child.isFocusable = focusable
            }
        }
    }

    /**
     * maxWidth comes from android:maxWidth and is unlimited when absent. The inner layout is added
     * through super.addView, since this class's addView drops every child, at full width and
     * wrapped height.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        var maxWidth = Int.MAX_VALUE
        if (attrs != null) {
            val a: TypedArray = context.obtainStyledAttributes(attrs, MAX_WIDTH_ATTRS, defStyle, 0)
            maxWidth = a.getDimensionPixelSize(0, Int.MAX_VALUE)
            a.recycle()
        }
        setOrientation(LinearLayout.HORIZONTAL)
        setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
        val wrapper = ViewPagerTitleStripInnerLayout(context)
        wrapper.maxWidth = maxWidth
        super.addView(wrapper, 0, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    companion object {
        /**
         * The single attribute is read at index 0 in initAttributes.
         */
        val MAX_WIDTH_ATTRS = intArrayOf(android.R.attr.maxWidth)
    }
}
