/*
 * Edit text that draws a clear button at its right edge while it has text. Room for the button is
 * reserved by a transparent one-pixel-tall bitmap set as the right compound drawable;
 * updateClearButton adds or removes it after every text change. dispatchDraw then paints the real
 * drawable over that room. Touches go to ButtonTouchListener, and key events before the IME can be
 * intercepted by a weakly held listener.
 */
package com.seldezo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.core.widget.TextViewKt;

import app.resources.ResourceIds;

import text.StringUtils;

import java.lang.ref.WeakReference;

/**
 * A text view with a button that allows user to clear the text fast.
 */
public class ClearButtonEditText extends androidx.appcompat.widget.AppCompatEditText
{
	public Drawable clearButtonDrawable;
	public boolean clearVisible;
	/** A press began on the clear button; its ACTION_UP is consumed too (ButtonTouchListener). */
	public boolean clearPressed;
	/**
	 * Held weakly so this view does not keep the listener alive.
	 */
	public WeakReference<KeyPreImeListener> eventsRef;

	public static final int zero;

	public ClearButtonEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	public ClearButtonEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs, 0);
	}

	public ClearButtonEditText(Context context)
	{
		super(context);
		init(context, null, 0);
	}
	
	public void setClearButtonDrawable(Drawable clearButtonDrawable)
	{
		this.clearButtonDrawable = clearButtonDrawable;
		updateClearButton();
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// reset the hint while measuring because the size shouldn't take into consideration to length of hint
		CharSequence savedHint = getHint();
		// Each step has its own try, so a failure to clear the hint does not stop the measure
		// pass.
		try
		{
			setHint(null);
		}
		catch (Throwable _ex)
		{
		}
		// Exceptions from measuring are swallowed, so the saved hint is still put back below.
		try
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		catch (Throwable _ex)
		{
		}
		try
		{
			setHint(savedHint);
		}
		catch (Throwable _ex)
		{
		}
	}

	public final void updateClearButton()
	{
		Drawable clearButtonDrawable = this.clearButtonDrawable;
		BitmapDrawable button = null;
		if (clearButtonDrawable != null)
		{
			// The placeholder width is the icon width plus half the left padding. A 48 px icon
			// with 16 px of padding gives 56 px, and the transparent 1 px bitmap only reserves
			// that room.
			int width = clearButtonDrawable.getIntrinsicWidth() + (getPaddingLeft() / 2);
			Bitmap bitmap = Bitmap.createBitmap(width, 1, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(0);
			button = new BitmapDrawable(getContext().getResources(), bitmap);
			button.setBounds(0, 0, button.getIntrinsicWidth(), 1);
		}

		Drawable[] drawables = getCompoundDrawables();
		// The placeholder is shown only when there is text and a drawable. The other three
		// compound drawables are passed back unchanged.
		boolean empty = ((StringUtils.isEmpty(getText())) || (clearButtonDrawable == null));
		setCompoundDrawables(drawables[0], drawables[1], empty ? null : button, drawables[3]);
	}

	public final void init(Context context, AttributeSet attrs, int defStyle)
	{
		Drawable clearButtonDrawable = null;
		if (attrs != null)
		{
			// Reads the clear-button drawable attribute; if reading fails, the view has no clear
			// button.
			TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.ClearButtonEditText, defStyle, 0);
			if (a != null)
			{
				try
				{
					clearButtonDrawable = a.getDrawable(ResourceIds.ClearButtonEditText_clearButtonEditTextClearButton);
				}
				catch (Exception ex)
				{
				}
				a.recycle();
			}
		}

		// The placeholder is recomputed after every edit, so it appears with the first character
		// and goes away when the text is emptied.
		TextViewKt.doAfterTextChanged(this, text -> {
			updateClearButton();
			return kotlin.Unit.INSTANCE;
		});
		setOnTouchListener(new ButtonTouchListener(this, 0));
		// Runs after the listeners are set and calls updateClearButton, so the initial state
		// matches the current text.
		setClearButtonDrawable(clearButtonDrawable);
	}

	@Override
	public final void dispatchDraw(Canvas canvas)
	{
		Drawable[] drawables = getCompoundDrawables();
		Drawable icon = drawables[2];
		// Drawn only while the placeholder is present, that is, while there is text and a
		// drawable.
		if ((icon != null) && (clearButtonDrawable != null))
		{
			int w = clearButtonDrawable.getIntrinsicWidth();
			int h = clearButtonDrawable.getIntrinsicHeight();
			// The icon starts at the right compound area plus half the left padding, which matches
			// the extra width in the placeholder. Adding scrollX keeps it in place while the text
			// scrolls sideways.
			int right = (getWidth() - getCompoundPaddingRight()) + (getPaddingLeft() / 2);
			int x = (getScrollX() + right);
			// Centred vertically within the padded content area.
			int y = (getPaddingTop() + (getHeight() - h - getPaddingTop() - getPaddingBottom()) / 2);
			clearButtonDrawable.setBounds(x, y, x + w, y + h);
			clearButtonDrawable.draw(canvas);
		}
	}

	public void setEvents(KeyPreImeListener eventsListener)
	{
		eventsRef = (eventsListener != null) ? new WeakReference(eventsListener) : null;
	}

	@Override
	public final boolean onKeyPreIme(int keyCode, KeyEvent event)
	{
		KeyPreImeListener listener = (eventsRef != null) ? eventsRef.get() : null;
		// A listener that returns true consumes the key before the IME and the default handling
		// see it.
		boolean handled = ((listener != null) && listener.onKeyPreIme2(keyCode, event));
		if (handled)
		{
			return true;
		}
		return super.onKeyPreIme(keyCode, event);
	}

	public interface KeyPreImeListener
	{
		boolean onKeyPreIme2(int keyCode, KeyEvent event);
	}

	static
	{
		zero = 0;
	}
}
