/*
 * FrameLayout that clamps its measured size between optional minimum and maximum dimensions and
 * can force a square. Limits come from XML attributes or the setters. onMeasure measures normally
 * first, then measures again with EXACTLY specs for each dimension that falls outside its limits,
 * and once more to shrink to a square of the smaller side.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.ui.AttrIds;

public class ConstrainedFrameLayout extends FrameLayout
{
	public int maxWidth;
	public int maxHeight;
	public int minWidth;
	public int minHeight;
	public boolean square;

	public ConstrainedFrameLayout(Context context)
	{
		super(context);
		// The maximums start unbounded. MAX_VALUE is the "no limit" value that onMeasure tests
		// for.
		this.maxWidth = Integer.MAX_VALUE;
		this.maxHeight = Integer.MAX_VALUE;
		// ViewGroups skip drawing by default; clearing that flag lets this view draw itself.
		setWillNotDraw(false);
	}

	public ConstrainedFrameLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.maxWidth = Integer.MAX_VALUE;
		this.maxHeight = Integer.MAX_VALUE;
		readAttributes(context, attrs, 0);
	}

	public ConstrainedFrameLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.maxWidth = Integer.MAX_VALUE;
		this.maxHeight = Integer.MAX_VALUE;
		readAttributes(context, attrs, defStyle);
	}

	public final void readAttributes(Context context, AttributeSet attrs, int defStyle)
	{
		setWillNotDraw(false);
		if (attrs != null)
		{
			TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.ConstrainedFrameLayout, defStyle, 0);
			square = a.getBoolean(AttrIds.ConstrainedFrameLayout_constrainedFrameLayoutSquare, false);
			minWidth = a.getDimensionPixelSize(AttrIds.ConstrainedFrameLayout_constrainedFrameLayoutMinWidth, 0);
			minHeight = a.getDimensionPixelSize(AttrIds.ConstrainedFrameLayout_constrainedFrameLayoutMinHeight, 0);
			// Missing attributes keep the maximums unbounded and the minimums at 0.
			maxWidth = a.getDimensionPixelSize(AttrIds.ConstrainedFrameLayout_constrainedFrameLayoutMaxWidth, Integer.MAX_VALUE);
			maxHeight = a.getDimensionPixelSize(AttrIds.ConstrainedFrameLayout_constrainedFrameLayoutMaxHeight, Integer.MAX_VALUE);
			a.recycle();
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int finalWidth = -1;
		int finalHeight = -1;
		// The size is seeded with -1, and the block below runs only when the first pass left
		// values other than -1.
		setMeasuredDimension(finalWidth, finalHeight);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		finalWidth = getMeasuredWidth();
		finalHeight = getMeasuredHeight();

		if ((finalWidth != -1) && (finalHeight != -1))
		{
			// No extra passes are made when no constraint is set.
			if (square || (maxWidth != Integer.MAX_VALUE) || (maxHeight != Integer.MAX_VALUE) || (minWidth > 0) || (minHeight > 0))
			{
				// Clamps the width. For example, a measured 900 with a max of 600 gives 600, and
				// the children are measured again at exactly 600. When min exceeds max, min wins.
				int w = Math.max(Math.min(finalWidth, maxWidth), minWidth);
				if (w != finalWidth)
				{
					widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
					finalWidth = getMeasuredWidth();
					finalHeight = getMeasuredHeight();
				}

				// Height is clamped after the width pass, using the height that pass produced.
				int h = Math.max(Math.min(finalHeight, maxHeight), minHeight);
				if (h != finalHeight)
				{
					heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
					finalWidth = getMeasuredWidth();
					finalHeight = getMeasuredHeight();
				}

				if (square)
				{
					// Square takes the smaller side: 600x400 becomes 400x400.
					int max = Math.min(finalWidth, finalHeight);
					if ((finalWidth != max) || (finalHeight != max))
					{
						widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.EXACTLY);
						heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.EXACTLY);
						super.onMeasure(widthMeasureSpec, heightMeasureSpec);
					}
				}
			}
		}
	}

	public void setMaxHeight(int value)
	{
		// Only a real change triggers a new layout.
		if (maxHeight != value)
		{
			maxHeight = value;
			requestLayout();
		}
	}

	public void setMaxWidth(int value)
	{
		if (maxWidth != value)
		{
			maxWidth = value;
			requestLayout();
		}
	}

	@Override
	public void setMinimumHeight(int value)
	{
		// Stored locally so onMeasure clamps to it, and also passed on as the view's own minimum.
		minHeight = value;
		super.setMinimumHeight(value);
	}

	@Override
	public void setMinimumWidth(int value)
	{
		minWidth = value;
		super.setMinimumWidth(value);
	}
}
