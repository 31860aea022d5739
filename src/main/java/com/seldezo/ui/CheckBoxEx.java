/*
 * AppCompat checkbox that lets one owner intercept clicks and observe visibility changes.
 * performClick first offers the click to the registered OnPerformClickListener, which can consume
 * it. The click listener is dropped when the view leaves its window, while the visibility listener
 * stays until it is replaced.
 */
package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;

public class CheckBoxEx extends androidx.appcompat.widget.AppCompatCheckBox
{
	public OnPerformClickListener clickListener;

	public CheckBoxEx(Context context)
	{
		super(context);
	}

	public CheckBoxEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CheckBoxEx(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public final void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		clickListener = null;
	}

	@Override
	public final boolean performClick()
	{
		OnPerformClickListener event = clickListener;
		// A true return consumes the click and skips the default handling, including the
		// checked-state toggle and the normal click listener.
		if ((event != null) && event.onPerformClick(this))
		{
			return true;
		}
		return super.performClick();
	}

	public void setEvents(OnPerformClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	public OnVisibilityChangedListener visibilityListener;

	public void setVisibilityEvents(OnVisibilityChangedListener visibilityListener)
	{
		this.visibilityListener = visibilityListener;
	}

	@Override
	public void setVisibility(int visibility)
	{
		// The listener is told after the change takes effect, with the requested value, even when
		// it equals the previous visibility.
		super.setVisibility(visibility);
		OnVisibilityChangedListener listener = visibilityListener;
		if (listener != null)
		{
			listener.onVisibilityChanged(this, visibility);
		}
	}

	public interface OnPerformClickListener
	{
		boolean onPerformClick(CheckBoxEx sender);
	}

	public interface OnVisibilityChangedListener
	{
		void onVisibilityChanged(CheckBoxEx sender, int visibility);
	}
}
