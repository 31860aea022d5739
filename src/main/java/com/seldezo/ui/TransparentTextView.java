/*
 * A text view that draws its text colours at a fixed alpha. The alpha is applied lazily in onDraw,
 * once per colour change, so any colour set later is made translucent the same way.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TransparentTextView extends AppCompatTextView {
	public TransparentTextView(Context context) {
		super(context);
	}

	public TransparentTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TransparentTextView(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
	}

	public boolean alphaApplied;
	/**
	 * Alpha from 0 to 255 that replaces the colour's own alpha; the default 0xa0 is 160 of 255.
	 */
	public int textAlpha = 0xa0;

	public void setTextAlpha(int alpha) {
		alphaApplied = false;
		this.textAlpha = alpha;
		invalidate();
	}

	@Override
	public void setTextColor(ColorStateList colors) {
		alphaApplied = false;
		super.setTextColor(colors);
	}

	@Override
	public void setTextColor(int color) {
		// Routes through the ColorStateList overload so both setters clear alphaApplied.
		setTextColor(ColorStateList.valueOf(color));
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// The flag keeps withAlpha from being re-applied on every frame. It is cleared again
		// whenever the colour or alpha changes.
		if (!alphaApplied) {
			ColorStateList colors = getTextColors();
			if (colors != null) {
				// Calls the super setter directly, because the overridden one would clear
				// alphaApplied again.
				super.setTextColor(colors.withAlpha(textAlpha));
			}
			alphaApplied = true;
		}

		super.onDraw(canvas);
	}
}
