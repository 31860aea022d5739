/*
 * A LinearLayout that shows and hides itself by growing or shrinking one dimension: height when
 * vertical, otherwise width. setShownAnimated measures the content, sets the starting size and
 * hands the motion to a SlideAnimationTimer. The flags animatingShow and animatingHide record
 * which direction is in progress. cancelAnimation always restores the captured normal size, and
 * plain setVisibility calls cancel a running slide. Calls from any thread other than the
 * constructing one are posted back to the view instead of running directly.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.resources.ResourceIds;
import app.session.ViewActionRunnable;
import app.tasks.ViewIntActionRunnable;

/**
 * Like a regular LinearLayout, but shows animations when changing visibility by changing its size.
 */
public class SlidingLinearLayout extends LinearLayout {
	public static final int DEFAULT_STATE = 0;

	public SlidingLinearLayout(Context context) {
		super(context);
		initAttributes(context, null, DEFAULT_STATE);
	}

	public SlidingLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, DEFAULT_STATE);
	}

	public SlidingLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs, defStyle);
	}

	/**
	 * The thread that ran initAttributes during construction; setVisibility and setShownAnimated
	 * compare against it before touching state.
	 */
	public long ownerThreadId;

	public boolean animatingShow;
	public boolean animatingHide;
	public boolean vertical = true;
	/**
	 * Set only inside setVisibilityEx, so internal visibility changes skip the cancelAnimation
	 * that an outside setVisibility triggers.
	 */
	public boolean settingVisibility;
	public int duration = 250;
	public boolean animate = true;

	public int savedWidth;
	public int savedHeight;
	/**
	 * The layout-param sizes captured once, from the first params set or at attach. They may be
	 * WRAP_CONTENT or MATCH_PARENT rather than pixels, and every cancel or instant change restores
	 * them.
	 */
	public int normalWidth;
	public int normalHeight;
	public boolean layoutParamsCaptured;

	public SlideAnimationTimer animationTimer;

	// Vertical affects whether the view's height changes from zero to normal (true) or its width
	// (false).
	public void setVertical(boolean value) {
		vertical = value;
	}

	public void setDuration(int value) {
		duration = value < 0 ? 0 : value;
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		// Only the first params are recorded. Later calls, including any made while a slide
		// changes the size, must not overwrite the normal size.
		if (!layoutParamsCaptured) {
			layoutParamsCaptured = true;
			normalWidth = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.width;
			normalHeight = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height;
		}
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!layoutParamsCaptured) {
			layoutParamsCaptured = true;
			ViewGroup.LayoutParams params = getLayoutParams();
			normalWidth = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.width;
			normalHeight = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height;
		}
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		cancelAnimation();
	}

	@Override
	public void setVisibility(int visibility) {
		// A call from another thread is posted to the view and repeated there, so the visibility
		// and animation state are only changed on the owner thread.
		if (ownerThreadId != Thread.currentThread().getId()) {
			post(new ViewIntActionRunnable(this, visibility, 9));
			return;
		}
		// Internal changes keep the slide running. An outside change cancels it first, so the view
		// never ends up stuck at a partial size.
		if (settingVisibility) {
			super.setVisibility(visibility);
		} else {
			cancelAnimation();
			super.setVisibility(visibility);
		}
	}

	public static void setGone(SlidingLinearLayout item) {
		item.setVisibilityEx(GONE);
	}

	private void setVisibilityEx(int visibility) {
		settingVisibility = true;
		setVisibility(visibility);
		settingVisibility = false;
	}

	public final void setShownAnimated(boolean visible, boolean animate) {
		if (ownerThreadId != Thread.currentThread().getId()) {
			post(new ViewActionRunnable(this, visible, animate, 2));
			return;
		}

		// The animated path runs only when both the caller and the animate attribute allow it.
		if (animate && this.animate) {
			if (!animatingShow && !animatingHide) {
				// There is no animation running and the view is already in the requested state. A
				// visible view is re-measured and restored to its normal size, and the method
				// returns.
				if ((super.getVisibility() == VISIBLE) == visible) {
					if (visible) {
						ViewUtils.measureView(this);
						savedWidth = getMeasuredWidth();
						savedHeight = getMeasuredHeight();
						setPrimarySize(vertical ? normalHeight : normalWidth);
					}
					return;
				}
			} else if (visible == animatingShow) {
				if (visible) {
					ViewUtils.measureView(this);
					savedWidth = getMeasuredWidth();
					savedHeight = getMeasuredHeight();
				}
				return;
			}
			// Cancelling resets the size to normal before measuring, so savedWidth and savedHeight
			// hold the full size the slide will reach or leave from.
			cancelAnimation();

			ViewUtils.measureView(this);
			savedWidth = getMeasuredWidth();
			savedHeight = getMeasuredHeight();

			// A show starts from zero size and becomes VISIBLE through setVisibilityEx. A plain
			// setVisibility would cancel the animation and undo the zero size.
			if (visible) {
				setPrimarySize(0);
				setVisibilityEx(VISIBLE);
			}

			animatingShow = visible;
			animatingHide = !visible;

			animationTimer = new SlideAnimationTimer(this, duration, visible);
			animationTimer.start();
		} else {
			// The instant path drops any running timer and applies the final size and visibility
			// directly; hiding this way always uses GONE.
			if (animationTimer != null) {
				animationTimer.cancel();
				animationTimer = null;
			}

			animatingHide = false;
			animatingShow = false;

			setPrimarySize(vertical ? normalHeight : normalWidth);
			setVisibilityEx(visible ? VISIBLE : GONE);
		}
	}

	public void setViewWidth(int width) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params == null || params.width == width) {
			return;
		}
		params.width = width;
		requestLayout();
	}

	public void setViewHeight(int height) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params == null || params.height == height) {
			return;
		}
		params.height = height;
		requestLayout();
	}

	public final void setPrimarySize(int size) {
		if (vertical) {
			setViewHeight(size);
		} else {
			setViewWidth(size);
		}
	}

	public final void cancelAnimation() {
		if (animationTimer != null) {
			animationTimer.cancel();
			animationTimer = null;
		}
		// Cancelling never leaves a partial size behind; the primary dimension snaps back to the
		// captured normal value.
		setPrimarySize(vertical ? normalHeight : normalWidth);
		this.animatingShow = false;
		this.animatingHide = false;
	}

	public final void initAttributes(Context context, AttributeSet attrs, int defStyle) {
		// Recorded before the attrs check, so views built in code also get an owner thread.
		ownerThreadId = Thread.currentThread().getId();
		if (attrs == null) {
			return;
		}

		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.SlidingLinearLayout, defStyle, 0);
		if (a == null) {
			return;
		}

		int v;
		animate = a.getBoolean(ResourceIds.SlidingLinearLayout_slidingLinearLayoutAnimate, true);
		// The XML attribute names the horizontal case, so vertical is its inverse and defaults to
		// true. A negative duration from XML is clamped to 0.
		vertical = !a.getBoolean(ResourceIds.SlidingLinearLayout_slidingLinearLayoutHorizontal, false);
		v = a.getInteger(ResourceIds.SlidingLinearLayout_slidingLinearLayoutAniDuration, 250);
		if (v < 0) {
			duration = 0;
		} else {
			duration = v;
		}

		a.recycle();
	}
}
