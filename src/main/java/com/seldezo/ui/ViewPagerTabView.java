/*
 * A clickable, focusable frame that implements Checkable. It adds state_checked to its drawable
 * state when checked and keeps a background drawable in step with that state. It also plays a
 * click sound when no listener handled the click.
 */
package com.seldezo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class ViewPagerTabView 
extends FrameLayout implements Checkable {

    public static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    public interface CheckedChangeListener {
        void onCheckedChanged(ViewPagerTabView view, boolean newState);
    }

    public ViewPagerTabView(Context context) {
        super(context);
        // All three constructors make the tab clickable and focusable.
        setClickable(true);
        setFocusable(true);
    }

    public ViewPagerTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
    }

    public ViewPagerTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
        setFocusable(true);
    }

    public boolean checked;
    public Drawable backgroundDrawable;

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Drawable state is refreshed only when the checked value actually changes.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public final void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
        if (d != null) {
            // The previous background is detached and unscheduled before the new one takes over. A
            // null background leaves the stored drawable in place.
            Drawable previousDrawable = backgroundDrawable;
            if (previousDrawable != null) {
                previousDrawable.setCallback(null);
                unscheduleDrawable(backgroundDrawable);
            }
            d.setCallback(this);
            d.setState(getDrawableState());
            d.setVisible(getVisibility() == View.VISIBLE, false);
            backgroundDrawable = d;
            d.setState(getDrawableState());
        }
        refreshDrawableState();
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable background = backgroundDrawable;
        if (background != null) {
            background.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for state_checked, so the merge below has room for it.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public final boolean verifyDrawable(Drawable who) {
        // Accepting the stored background lets its animations and invalidations reach this view.
        return super.verifyDrawable(who) || who == backgroundDrawable;
    }

    @Override
    public final boolean performClick() {
        // The base method plays a click sound only when a listener handles the click, so this
        // plays one in the other case. Every click is heard either way.
        final boolean handled = super.performClick();
         if (!handled) {
             playSoundEffect(SoundEffectConstants.CLICK);
         }
         return handled;
    }
}
