/*
 * Frame layout that, while locked, takes clicks itself to toggle the profile toolbar and then
 * forwards them to the caller's listener; while unlocked, the listener gets clicks directly and
 * the toolbar is shown. pendingToggle holds at most one delayed toolbar change, cancelled when a
 * new change is scheduled, the lock changes, a locked click arrives or the view detaches. The
 * listener is kept weakly in clickListener and strongly in heldClickListener.
 */
package com.seldezo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.resources.ViewIds;
import app.core.UiTask;

import java.lang.ref.WeakReference;

public class ProfileFrameLayout extends ConstrainedFrameLayout implements View.OnClickListener {
   public static final int DEFAULT_STATE = 0;
   public WeakReference clickListener;
   private OnClickListener heldClickListener;
   public UiTask pendingToggle;
   public boolean locked;
   /**
    * Last visibility applied to the toolbar, which onClick flips; it changes only when the toolbar
    * view is found.
    */
   public boolean toolbarVisible;

   public ProfileFrameLayout(Context context) {
      super(context);
      this.pendingToggle = null;
   }

   public ProfileFrameLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.pendingToggle = null;
   }

   public ProfileFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.pendingToggle = null;
   }

   public final void setLocked(boolean locked) {
      boolean wasLocked = this.locked;
      if (wasLocked == locked) {
         return;
      } else {
         if (wasLocked != locked) {
            this.locked = locked;
            // Locked, this view is the platform listener; unlocked, the stored listener gets
            // clicks, or none if it is gone.
            super.setOnClickListener((OnClickListener)(locked ? this : (this.clickListener != null ? (OnClickListener)this.clickListener.get() : null)));
         }

         UiTask task = this.pendingToggle;
         if (task != null) {
            this.removeCallbacks(task);
            this.pendingToggle = null;
         }

         // Unlocking always shows the toolbar at once, so it cannot stay hidden after locked-mode
         // toggling.
         if (!this.locked) {
            this.scheduleToolbarVisibility(0L, true);
         }

      }
   }

   public final void scheduleToolbarVisibility(long delay, boolean visible) {
      UiTask task = this.pendingToggle;
      if (task != null) {
         this.removeCallbacks(task);
         this.pendingToggle = null;
      }

      // A positive delay defers the change: scheduleToolbarVisibility(3000, false) hides the
      // toolbar after 3 seconds unless cancelled; zero or less applies it now.
      if (delay > 0L) {
         UiTask newTask = new UiTask(4, visible, this);
         this.pendingToggle = newTask;
         this.postDelayed(newTask, delay);
      } else {
         // Without a toolbar view nothing changes and toolbarVisible keeps its old value.
         View toolbar = this.findViewById(ViewIds.profile_toolbar);
         if (toolbar != null) {
            this.toolbarVisible = visible;
            ((SlidingLinearLayout)toolbar).setShownAnimated(visible, true);
         }

      }
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.scheduleToolbarVisibility(0L, true);
      // Reinstalls the platform listener that onDetachedFromWindow cleared.
      super.setOnClickListener((OnClickListener)(this.locked ? this : (this.clickListener != null ? (OnClickListener)this.clickListener.get() : null)));
   }

   @Override
   public final void onClick(View view) {
      if (this.locked) {
         UiTask task = this.pendingToggle;
         if (task != null) {
            this.removeCallbacks(task);
            this.pendingToggle = null;
         }

         // Flips visibility: a shown toolbar hides, a hidden one shows.
         this.scheduleToolbarVisibility(0L, this.toolbarVisible ^ true);
         WeakReference listenerRef = this.clickListener;
         if (listenerRef != null) {
            OnClickListener listener = (OnClickListener)listenerRef.get();
            if (listener != null) {
               listener.onClick(view);
            }
         }

      }
   }

   @Override
   public final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Only the platform listener is dropped; clickListener is kept so the next attach can
      // reinstall it.
      super.setOnClickListener((OnClickListener)null);
      UiTask task = this.pendingToggle;
      if (task != null) {
         this.removeCallbacks(task);
         this.pendingToggle = null;
      }

   }

   // the listener is retained by this view; while locked, clicks are routed through this view first
   @Override
   public void setOnClickListener(OnClickListener listener) {
      WeakReference listenerRef;
      if (listener != null) {
         listenerRef = new WeakReference(listener);
      } else {
         listenerRef = null;
      }

      this.clickListener = listenerRef;
      this.heldClickListener = listener;
      // When locked, clicks still reach this view first, which toggles the toolbar and then calls
      // the new listener.
      super.setOnClickListener((OnClickListener)(this.locked ? this : listener));
   }
}
