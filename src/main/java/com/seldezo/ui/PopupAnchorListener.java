/*
 * Ties popup work to whether an anchor view is attached. On attach it schedules a delayed UI task
 * with the primary entry and starts collecting events in a new coroutine scope, with the secondary
 * entry as the target. On detach it cancels that scope and drops the anchor.
 */
package com.seldezo.ui;

import android.view.View;

import java.lang.ref.WeakReference;

import app.audio.AudioMuter;
import app.bus.CodeEventSource;
import viewevents.AttachEvents;

public final class PopupAnchorListener implements AttachEvents {

    public final SeldezoActivityBase activity;
    public WeakReference anchorRef;
    public final WeakReference viewRef;
    public final PopupEntry primaryItem;
    public mk.ContextScope pending;
    public final PopupEntry secondaryItem;
    public boolean scheduled;

    public PopupAnchorListener(SeldezoActivityBase seldezoActivityBase, WeakReference viewRef, PopupEntry primaryItem, PopupEntry secondaryItem) {
        this.activity = seldezoActivityBase;
        this.viewRef = viewRef;
        this.primaryItem = primaryItem;
        this.secondaryItem = secondaryItem;
        this.anchorRef = null;
    }

    @Override
    public final void onAttached(View view) {
        // pending serves as the attached flag, so a second attach without a detach in between does
        // nothing.
        if (this.pending == null) {
            // scheduled is never reset, so the delayed task for the primary entry is posted at
            // most once per listener, even after a detach and a new attach.
            if (!this.scheduled) {
                this.scheduled = true;
                this.activity.mainHandler.postDelayed(new UiTaskRunnable(this, this.viewRef, 12, this.primaryItem), 100);
            }
            // A weak reference means this listener does not keep the anchor view alive.
            this.anchorRef = new WeakReference(view);
            this.pending = new mk.ContextScope(app.photo.ImageUtils.createDefaultAppScope().getCoroutineContext());
            ((CodeEventSource) this.activity.threadPoolProvider.get()).collectAll(this.pending, new AudioMuter(16, this, this.secondaryItem));
        }
    }

    @Override
    public final void onDetached(View view) {
        // The scope is handed to cancelScope before the field is cleared; the next attach then
        // builds a fresh scope and subscription.
        app.photo.ImageUtils.cancelScope(this.pending);
        this.pending = null;
        this.anchorRef = null;
    }
}
