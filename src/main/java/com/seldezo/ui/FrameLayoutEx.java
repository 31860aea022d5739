/*
 * A FrameLayout that can paint a drawable strip across its top edge above its children, report
 * size changes to one weakly held listener, and pass its enabled state down to its descendants.
 * The strip's drawable and height come from two XML attributes read at construction, and drawing
 * is switched on only when both are usable. A listener given to setSizeEvents is wrapped in a
 * WeakReference, so this view does not keep it reachable.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import annotations.Nullable2;
import app.ui.AttrIds;

import java.lang.ref.WeakReference;

public class FrameLayoutEx extends FrameLayout {
	public Drawable topForegroundDrawable;
	public int topForegroundHeight;
	/**
	 * Null when no listener is set; if the listener has been garbage collected, size events are
	 * dropped without error.
	 */
	public WeakReference<SizeListener> sizeEvents;

	/**
	 * Sets the enabled state on every descendant, but not on the view passed in. It does not
	 * descend into a nested FrameLayoutEx, because that child's own setEnabled override already
	 * walks its subtree; recursing here as well would visit that subtree twice.
	 */
	public static void setEnabledRecursive(View view, boolean enabled) {
		if (view instanceof ViewGroup) {
			ViewGroup group = ((ViewGroup)view);
			int count = group.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = group.getChildAt(i);
				child.setEnabled(enabled);
				if (!(child instanceof FrameLayoutEx)) {
					setEnabledRecursive(child, enabled);
				}
			}
		}
	}

	public FrameLayoutEx(Context context) {
		super(context);
	}

	public FrameLayoutEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs, 0);
	}

	public FrameLayoutEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs, defStyle);
	}
	
	/**
	 * With null attrs the defaults stay: no drawable and a height of 0, so no strip is drawn.
	 */
	public final void readAttributes(Context context, AttributeSet attrs, int defStyle) {
		if (attrs == null) {
			return;
		}

		TypedArray array = context.obtainStyledAttributes(attrs, AttrIds.FrameLayoutEx, defStyle, 0);
		if (array != null) {
			this.topForegroundDrawable = array.getDrawable(AttrIds.FrameLayoutEx_frameLayoutExTopForegroundDrawable);
			this.topForegroundHeight = array.getDimensionPixelSize(AttrIds.FrameLayoutEx_frameLayoutExTopForegroundHeight, 0);
			array.recycle();
		}

		// ViewGroups skip their own drawing by default; clearing that flag is what lets the draw
		// override below run and paint the strip.
		if ((this.topForegroundDrawable != null) && (this.topForegroundHeight > 0)) {
			setWillNotDraw(false);
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		// The base draw runs first, so the strip is painted over the children. For example, a
		// width of 300 and a strip height of 8 give bounds (0, 0, 300, 8).
		super.draw(canvas);

		if (this.topForegroundHeight <= 0) {
			return;
		}
		Drawable drawable = this.topForegroundDrawable;
		if (drawable == null) {
			return;
		}

		drawable.setBounds(0, 0, getWidth(), this.topForegroundHeight);
		drawable.draw(canvas);
	}

	public interface SizeListener {
		void onViewSizeChanged(FrameLayoutEx view, int w, int h);
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The reference is read into a local once, so a concurrent setSizeEvents cannot change it
		// between the null check and the get.
		WeakReference<SizeListener> source = this.sizeEvents;
		if (source == null) {
			return;
		}
		SizeListener listener = source.get();
		if (listener == null) {
			return;
		}

		// Only the new size is passed on; the old width and height are not.
		listener.onViewSizeChanged(this, w, h);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The view itself is handled by super; setEnabledRecursive then updates the descendants.
		setEnabledRecursive(this, enabled);
	}
	
	public void setSizeEvents(@Nullable2 FrameLayoutEx.SizeListener value) {
		// Passing null clears the listener.
		this.sizeEvents = (value == null) ? null : new WeakReference<SizeListener>(value);
	}
}
