/*
 * Keeps a header view on top of a child ListView, showing the item identified for the row just
 * above the first visible one and sliding it down into place. Adding a ListView child puts it at
 * index 0 and, for a ListViewEx, registers the gesture listener as a scroll listener. Scroll
 * callbacks choose the header item, create and bind the header through headerViewHolder, and
 * animate it in. scheduleShowHeader starts the one-second timer and animateHeaderIn stops it. The
 * state field keeps animations from overlapping, and an animation requested while one runs is held
 * in pendingAnimation instead of started.
 */
package com.seldezo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ListView
import androidx.core.view.GestureDetectorCompat
import app.timer2.BackgroundTimer

class StickyHeaderLayout<HeaderItemType> : FrameLayout, ListScrollListener2 {
	/**
	 * Maps an adapter position to the item the header shows. It is asked for firstVisibleItem - 1,
	 * so it receives -1 when the first row is at the top.
	 */
	interface HeaderIdentifier<T> {
		fun getIdentifier(position: Int): T?
	}

	/**
	 * createView runs only while headerView is null, with a null convertView and this layout as
	 * parent. bindView runs on every bind, and the item may be null.
	 */
	interface HeaderViewHolder<T> {
		fun createView(convertView: View?, parent: ViewGroup?): View?
		fun bindView(view: View?, item: T?)
	}

	lateinit private var watcher: StickyHeaderGestureListener
	lateinit private var gestureDetector: GestureDetectorCompat
	@JvmField var headerView: View? = null
	var headerIdentifier: HeaderIdentifier<HeaderItemType>? = null
	var headerViewHolder: HeaderViewHolder<HeaderItemType>? = null
	private var headerItem: HeaderItemType? = null
	@JvmField var pendingAnimation: TranslateAnimation? = null
	var headerEnabled: Boolean = true
		set(value) {
			field = value
			// Turning the header off only schedules the delayed slide-out. bindHeaderView hides
			// the view with GONE on its next call.
			if (!value) {
				scheduleShowHeader()
			}
		}
	/**
	 * When true, onLastItemVisibilityChanged schedules the hide only once the last list item
	 * becomes visible.
	 */
	var visibleUntilScrollToBottom = false
	/**
	 * This timer holds the one-second delay after which scheduleShowHeader slides the header out.
	 */
	@JvmField val showDelayTimer = BackgroundTimer(1)
	@JvmField var state = HeaderState.HIDDEN

	constructor(context: Context) : super(context) {
		setupGestureDetector(context)
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		setupGestureDetector(context)
	}

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		setupGestureDetector(context)
	}

	/**
	 * A null list clears the item and rebinds. A plain ListView that is not a ListViewEx gets no
	 * scroll listener from here.
	 */
	private fun setListView(view: ListView?) {
		if (view == null) {
			headerItem = null
			bindHeaderView(headerViewHolder)
			return
		}

		if (view is ListViewEx) {
			view.scrollListeners.add(watcher)
		}
	}

	/**
	 * This callback only handles an empty visible range. Choosing the item happens in
	 * onListScrollStateChanged.
	 */
	override fun onListScrolled(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
		if (visibleItemCount == 0) {
			headerItem = null
			bindHeaderView(headerViewHolder)
			return
		}
	}

	override fun addView(view: View?, index: Int, params: ViewGroup.LayoutParams?) {
		var idx = index
		if (view is ListView) {
			setListView(view)
			// The list goes to index 0, so a header added later with the default index is drawn
			// above it.
			idx = INITIAL_VALUE
		}

		super.addView(view, idx, params)
	}

	override fun onLastItemVisibilityChanged(visible: Boolean) {
		if (!visibleUntilScrollToBottom || visible) {
			scheduleShowHeader()
		}
	}

	override fun onListScrollStateChanged(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
		if (visibleItemCount == 0) {
			headerItem = null
			bindHeaderView(headerViewHolder)
			return
		}

		if (view == null) {
			return
		}

		// This runs before the item lookup, so it checks the previous headerItem. A changed item
		// is animated by bindHeaderView below if the header is not yet SHOWN.
		animateHeaderIn()

		val identifier = headerIdentifier
		if (identifier == null) {
			headerItem = null
			bindHeaderView(headerViewHolder)
			return
		}

		// Example: with first visible row 5, the header shows the identifier for position 4. The
		// != test uses equals, so an equal item is not bound again.
		val newItem = identifier.getIdentifier(firstVisibleItem - 1)
		if (newItem != headerItem) {
			headerItem = newItem
			bindHeaderView(headerViewHolder)
		}
	}

	fun scheduleShowHeader() {
		pendingAnimation = null
		// Returning while the timer runs keeps repeated calls from pushing the one-second delay
		// back. pendingAnimation is cleared even when nothing is scheduled.
		if ((state == HeaderState.HIDDEN) || (showDelayTimer.isRunning())) {
			return
		}

		// ActionRunnable 0 slides the header out.
		showDelayTimer.schedule(1000L, ActionRunnable(this, 0), "show list header")
	}

	fun setupGestureDetector(context: Context) {
		watcher = StickyHeaderGestureListener(this)
		gestureDetector = GestureDetectorCompat(context, watcher)
	}

	fun animateHeaderIn() {
		// Cancels any scheduled slide-out so a header being shown is not hidden a second later.
		showDelayTimer.stop()
		if ((state == HeaderState.SHOWN) ||
				(headerItem == null) ||
				!headerEnabled) {
			return
		}

		val view = headerView ?: return
		// Starts one header height above its place and ends at its place. fillAfter keeps the end
		// position after the 400 ms.
		val animation = TranslateAnimation(0.toFloat(), 0.toFloat(), -1.toFloat() * view.height, 0.toFloat())
		animation.duration = 400L
		animation.fillAfter = true
		animation.setAnimationListener(StickyHeaderAnimationListener(this, 1))
		if (state == HeaderState.ANIMATING) {
			pendingAnimation = animation
		} else {
			state = HeaderState.ANIMATING
			view.startAnimation(animation)
		}
	}

	fun bindHeaderView(holder: HeaderViewHolder<HeaderItemType>?) {
		holder ?: return

		// The header is created once, lazily. It goes through this class's addView, and since it
		// is not a ListView its index is left unchanged.
		if (headerView == null) {
			val view = holder.createView(null, this) ?: return
			addView(view)
			headerView = view
		}

		holder.bindView(headerView, headerItem)

		// A disabled header is still bound, so it has current data when it is enabled again.
		if (!headerEnabled) {
			headerView?.visibility = View.GONE
			return
		}
		headerView?.visibility = View.VISIBLE

		if (state != HeaderState.SHOWN) {
			animateHeaderIn()
		}
	}

	override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
		val e = ev
		if (e != null) {
			// Each intercepted touch is fed to the gesture detector. The super result is still
			// returned, so the layout does not take the touch stream for itself.
			gestureDetector.onTouchEvent(e)
		}
		return super.onInterceptTouchEvent(ev)
	}

	companion object {
		private const val INITIAL_VALUE = 0
	}
}
