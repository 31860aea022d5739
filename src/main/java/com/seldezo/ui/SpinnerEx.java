/*
 * A spinner that reports selections to a SpinnerEvents listener and lets that listener veto them.
 * If an expanded button is set, touches that begin over it are forwarded to that button and
 * recentred on it, and leaving its horizontal span by more than the touch slop makes the button
 * see the touch as outside. The listener and button references are dropped on detach.
 */
package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatSpinner;

public class SpinnerEx extends AppCompatSpinner {
	public interface SpinnerEvents {
		void onItemSelected(SpinnerEx spinner, int position);
		boolean onInterceptSelection(SpinnerEx spinner, int position);
	}

	public SpinnerEx(Context context) {
		super(context);
	}

	public SpinnerEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpinnerEx(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setEvents(SpinnerEvents events) {
		this.events = events;
	}

	public SpinnerEvents events;

	@Override
	public void setSelection(int position) {
		// If onInterceptSelection returns true, the selection is neither applied nor reported.
		if ((events != null) && events.onInterceptSelection(this, position)) {
			return;
		}
		super.setSelection(position);
		if (events != null) {
			events.onItemSelected(this, position);
		}
	}

	/**
	 * Applies and reports the selection without asking the listener for a veto.
	 */
	public void setSelectionEx(int position) {
		super.setSelection(position);
		if (events != null) {
			events.onItemSelected(this, position);
		}
	}

	public View expandedButton;
	public int[] expandedButtonLocation;
	/**
	 * touchSlop comes from the button's context when the button is set. touching stays true from a
	 * captured ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
	 */
	public int touchSlop;
	public boolean touching;

	public void setExpandedButton(View expandedButton) {
		if (expandedButton != null) {
			ViewConfiguration vc = ViewConfiguration.get(expandedButton.getContext());
			touchSlop = vc.getScaledTouchSlop();
		}
		this.expandedButton = expandedButton;
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		events = null;
		expandedButton = null;
		touching = false;
		expandedButtonLocation = null;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		View button = expandedButton;
		if (button != null) {
			int x = (int)event.getRawX();

			if (expandedButtonLocation == null) {
				expandedButtonLocation = new int[2];
			}
			// The button's screen position is re-read on every event, so it is correct even if the
			// button moved. Only the X coordinate is compared.
			button.getLocationOnScreen(expandedButtonLocation);

			boolean handled = false;
			boolean on = true;
			int action = event.getAction();
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					on = true;
					// A touch is captured only when the down press lands inside the button's
					// horizontal span; otherwise the spinner handles the whole gesture itself.
					if ((x >= expandedButtonLocation[0]) && (x < expandedButtonLocation[0] + button.getWidth())) {
						touching = true;
						handled = true;
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					on = true;
					handled = touching;
					touching = false;
					break;
				case MotionEvent.ACTION_MOVE:
				case MotionEvent.ACTION_UP:
					on = true;
					handled = touching;
					if (handled) {
						// The slop widens the span on both sides. For example, with the button at
						// x=100, width 50 and slop 8, x=155 still counts as on, but x=160 counts
						// as off.
						on = (x >= expandedButtonLocation[0] - touchSlop) && (x < expandedButtonLocation[0] + button.getWidth() + touchSlop);
					}
					if (action == MotionEvent.ACTION_UP) {
						touching = false;
					}
					break;
			}

			if (handled) {
				if (on) {
					// An on touch is moved to the button's centre. An off touch is moved to twice
					// the slop above and left of its origin, so the button treats it as outside
					// and releases its pressed state.
					event.setLocation(button.getWidth() / 2, button.getHeight() / 2);
				} else {
					event.setLocation(-touchSlop * 2, -touchSlop * 2);
				}
				// If the button does not consume the event, it falls through to the spinner's own
				// handling.
				if (button.dispatchTouchEvent(event)) {
					return true;
				}
			}
		}
		return super.onTouchEvent(event);
	}

	public static void setEventsSafe(SpinnerEx spinner, SpinnerEvents events) {
		if (spinner != null) {
			spinner.setEvents(events);
		}
	}
}
