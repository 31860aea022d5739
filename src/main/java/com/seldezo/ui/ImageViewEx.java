/*
 * An AppCompat image view that draws its drawable at a configured alpha, and at a separate alpha
 * while disabled. Both values are read from two XML integers and clamped to 0..255. onDraw sets
 * the drawable's alpha only for the duration of the draw and restores it to 255 afterwards;
 * invalidation is suppressed during those changes, so the temporary alpha does not schedule
 * another draw. requestLayout is skipped while a drawable is being set if neither layout dimension
 * is wrap_content.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import annotations.Nullable2;
import app.log.AppUtils;
import app.ui.AttrIds;

/**
 * ImageView with configurable normal and disabled alpha.
 */
public class ImageViewEx extends AppCompatImageView {
	/**
	 * 255 means fully opaque; at 255 onDraw leaves the drawable's alpha alone.
	 */
	public int normalAlpha = 255;
	public int disabledAlpha = 255;
	/**
	 * When false, a disabled view still draws at normalAlpha.
	 */
	public boolean applyDisabledAlpha = true;
	/**
	 * True only while onDraw changes the drawable's alpha, so the invalidate calls that change
	 * triggers are ignored.
	 */
	public boolean suppressInvalidate;
	/**
	 * True only during the base setImageDrawable call; requestLayout uses it.
	 */
	public boolean settingDrawable;

	public ImageViewEx(android.content.Context context) {
		// Without attributes both alphas stay at 255.
		super(context);
	}

	public ImageViewEx(android.content.Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
		if (attrs == null) {
			return;
		}

		TypedArray a = context.obtainStyledAttributes(
			attrs, 
			AttrIds.ImageViewEx, 
			0, 
			0);
		if (a != null) { 
			int i = a.getInteger(AttrIds.ImageViewEx_imageViewExNormalAlpha, 255);
			// Clamps to 0..255; for example -5 becomes 0, 300 becomes 255 and 128 stays 128.
			i = (i < 0) ? 0 : Math.min(i, 255);
			this.normalAlpha = i;

			i = a.getInteger(AttrIds.ImageViewEx_imageViewExDisabledAlpha, 255);
			i = (i < 0) ? 0 : Math.min(i, 255);
			this.disabledAlpha = i;

			a.recycle();
		}
	}

	public ImageViewEx(android.content.Context context, android.util.AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs == null) {
			return;
		}

		TypedArray a = context.obtainStyledAttributes(
			attrs, 
			AttrIds.ImageViewEx, 
			defStyle, 
			0);
		if (a != null) { 
			int i = a.getInteger(AttrIds.ImageViewEx_imageViewExNormalAlpha, 255);
			i = (i < 0) ? 0 : Math.min(i, 255);
			this.normalAlpha = i;

			i = a.getInteger(AttrIds.ImageViewEx_imageViewExDisabledAlpha, 255);
			i = (i < 0) ? 0 : Math.min(i, 255);
			this.disabledAlpha = i;

			a.recycle();
		}
	}

	public void setApplyDisabledAlpha(boolean value) {
		// Redraws only when the value actually changes.
		if (this.applyDisabledAlpha != value) {
			this.applyDisabledAlpha = value;
			invalidate();
		}
	}

	@Override
	public final void onDraw(android.graphics.Canvas canvas) {
		int alpha = normalAlpha;
		Drawable image = getDrawable();
		if (image != null) {
			if (!isEnabled() && applyDisabledAlpha) {
				alpha = disabledAlpha;
			}
			// At 255 the drawable is not touched, so neither the alpha change nor the restore
			// happens.
			if (alpha != 255) {
				suppressInvalidate = true;
				image.setAlpha(alpha);
				suppressInvalidate = false;
			}
		}

		// A failure while drawing is logged, and the alpha below is restored either way.
		try {
			super.onDraw(canvas);
		} catch (Throwable e) {
			AppUtils.logError("Failed to draw an image", e);
		} finally {
			// The drawable is set back to 255, not to whatever alpha it had before, so any other
			// alpha set on it is lost after such a draw.
			if ((image != null) && (alpha != 255)) {
				suppressInvalidate = true;
				image.setAlpha(255);
				suppressInvalidate = false;
			}
		}
	}

	@Override
	public final void invalidate() {
		// All three invalidate forms check the same flag, so no repaint request of any form gets
		// through during the alpha changes.
		if (!suppressInvalidate) {
			super.invalidate();
		}
	}

	@Override
	public final void invalidate(int l, int t, int r, int b) {
		if (!suppressInvalidate) {
			super.invalidate(l, t, r, b);
		}
	}

	@Override
	public final void invalidate(Rect dirty) {
		if (!suppressInvalidate) {
			super.invalidate(dirty);
		}
	}

	@Override
	public final void requestLayout() {
		if (settingDrawable) {
			ViewGroup.LayoutParams lp = getLayoutParams();
			// For example, a width of MATCH_PARENT with a fixed pixel height skips the layout
			// pass, since a new drawable cannot change the view's size. If either dimension is
			// WRAP_CONTENT, or there are no layout params, layout still runs.
			if ((lp != null) && (lp.width != ViewGroup.LayoutParams.WRAP_CONTENT) && (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT)) {
				return;
			}
		}
		super.requestLayout();
	}

	@Override
	public void setImageDrawable(@Nullable2 Drawable drawable) {
		if (com.google.android.material.sidesheet.a_2.E(drawable)) {
			com.google.android.material.sidesheet.a_2.K(this);
		}
		// The flag is set only around the base call, so the requestLayout check applies only to
		// layout requests made while the drawable changes.
		settingDrawable = true;
		super.setImageDrawable(drawable);
		settingDrawable = false;
	}
}
