/*
 * A text view that calls com.google.android.material.sidesheet.a_2.K on itself whenever a_2.E
 * returns true for a new background or compound drawable, and ignores failures in focus change
 * handling.
 */
package com.seldezo.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import app.annotations.Nullable2;

public class TextViewEx extends AppCompatTextView {
	public TextViewEx(Context context) {
		super(context);
	}

	public TextViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextViewEx(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		// a_2.K runs before the base class applies the drawable, for any background that a_2.E
		// accepts.
		if (com.google.android.material.sidesheet.a_2.E(background)) {
			com.google.android.material.sidesheet.a_2.K(this);
		}
		super.setBackgroundDrawable(background);
	}

	@Override
	public void setCompoundDrawables(@Nullable2 Drawable left, @Nullable2 Drawable top, @Nullable2 Drawable right, @Nullable2 Drawable bottom) {
		// A single accepted drawable among the four sides is enough to call a_2.K once.
		if (com.google.android.material.sidesheet.a_2.E(left) || com.google.android.material.sidesheet.a_2.E(top)
				|| com.google.android.material.sidesheet.a_2.E(right) || com.google.android.material.sidesheet.a_2.E(bottom)) {
			com.google.android.material.sidesheet.a_2.K(this);
		}
		super.setCompoundDrawables(left, top, right, bottom);
	}

	@Override
	public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// Any Throwable from the base focus handling is swallowed, so the focus change finishes
		// with no exception reaching the caller.
		try {
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
		} catch (Throwable ignored) {
			// Errors thrown by the base class are ignored
		}
	}
}
