/*
 * Animation end listener whose kind picks both the action and the target's type: kinds 0 and 1
 * take a StickyHeaderLayout and record its header as HIDDEN or SHOWN when the animation ends, any
 * other kind takes a Runnable and runs it. Start and repeat events do nothing.
 */
package com.seldezo.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class StickyHeaderAnimationListener implements Animation.AnimationListener {
    public final int kind;
    public final Object target;

    public StickyHeaderAnimationListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void onHideEnd(Animation animation) {
    }

    private final void onHideStart(Animation animation) {
    }

    private final void onPreEnd(Animation animation) {
    }

    private final void onPreStart(Animation animation) {
    }

    private final void onShowEnd(Animation animation) {
    }

    private final void onShowStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                StickyHeaderLayout stickyHeaderLayout = (StickyHeaderLayout) obj;
                stickyHeaderLayout.state = HeaderState.HIDDEN;
                // Start the animation that was queued while hiding.
                TranslateAnimation pendingAnimation = stickyHeaderLayout.pendingAnimation;
                // A queued animation starts on the header view and is then cleared; if headerView
                // is null, the queued animation is cleared without running.
                if (pendingAnimation != null) {
                    View headerView = stickyHeaderLayout.headerView;
                    if (headerView != null) {
                        headerView.startAnimation(pendingAnimation);
                    }
                    stickyHeaderLayout.pendingAnimation = null;
                    return;
                }
                return;
            case 1:
                ((StickyHeaderLayout) obj).state = HeaderState.SHOWN;
                return;
            // A target of the wrong type for its kind fails with ClassCastException, here or in
            // the cases above.
            default:
                ((Runnable) obj).run();
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
