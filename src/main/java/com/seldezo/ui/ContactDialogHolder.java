/*
 * Dialog helper whose behaviour during the dialog's visible life depends on a mode fixed by the
 * constructor used. In mode 0, built from MainActivity and a session, onShown creates a coroutine
 * scope and collects events from the activity's emitter into it, and onDismiss cancels that scope.
 * In mode 1, built from an emergency listener, dialog services and an edit text, onShown disables
 * the listener and subscribes a lambda to the PTT bus, and onDismiss re-enables the listener. The
 * job field holds the scope in mode 0 and the listener in mode 1, so onShown must run before a
 * mode 0 dismiss.
 */
package com.seldezo.ui;

import android.view.KeyEvent;
import android.widget.EditText;

import app.session.ChatSession;
import app.audio.DispatchLambda;
import app.audio.SwitchLambda2;
import app.bus.DispatchEventEmitter;
import app.listener2.DialogServices;
import app.photo.ImageUtils;
import kotlinx.coroutines.CoroutineScope;

public final class ContactDialogHolder extends AlertDialogHelper {
    public final int mode;
    public final KeyEvent.Callback host;
    /**
     * Not final because mode 0 replaces it on every show and clears it on dismiss.
     */
    public Object job;
    public final Object param;

    /**
     * Mode 1. Job holds the listener from the start, and it may be null.
     */
    public ContactDialogHolder(EmergencyListener listener, DialogServices services, EditText editText) {
        super(false, true);
        this.mode = 1;
        this.job = listener;
        this.param = services;
        this.host = editText;
    }

    /**
     * Each dismiss undoes what onShown did for the same mode.
     */
    @Override
    public final void onDismiss() {
        switch (this.mode) {
            case 0:
                // Cancels the scope made in onShown and clears it, so the next show starts a fresh
                // scope.
                CoroutineScope coroutineScope = (CoroutineScope) this.job;
                ImageUtils.cancelScope(coroutineScope);
                this.job = null;
                return;
            default:
                // Re-allows the emergency listener that onShown disabled; a null listener is
                // skipped.
                EmergencyListener emergencyListener = (EmergencyListener) this.job;
                if (emergencyListener != null) {
                    emergencyListener.setAllowed(true);
                }
        }
    }

    /**
     * Mode 0. Job stays null until onShown creates the scope.
     */
    public ContactDialogHolder(MainActivity activity, ChatSession session) {
        super(false, true);
        this.mode = 0;
        this.host = activity;
        this.param = session;
    }

    @Override
    public final void onShown() {
        switch (this.mode) {
            case 0:
                // A new scope per show, so events collected during one showing stop when that
                // showing's scope is cancelled.
                this.job = ImageUtils.createDefaultAppScope();
                CoroutineScope coroutineScope = (CoroutineScope) this.job;
                // The emitter comes from the activity's threadPoolProvider and is cast to
                // DispatchEventEmitter.
                DispatchEventEmitter eventSource = (DispatchEventEmitter) ((MainActivity) this.host).threadPoolProvider.get();
                // The collector gets this holder and the session, with code 11 selecting its
                // behaviour.
                SwitchLambda2 switchLambda2 = new SwitchLambda2(11, this, (ChatSession) this.param);
                eventSource.collectAll(coroutineScope, switchLambda2);
                return;
            default:
                EmergencyListener emergencyListener = (EmergencyListener) this.job;
                if (emergencyListener != null) {
                    emergencyListener.setAllowed(false);
                }
                DialogServices services = (DialogServices) this.param;
                // The subscriber gets this holder, the services and the edit text, with code 15
                // selecting its behaviour.
                DispatchLambda dispatchLambda = new DispatchLambda(this, services, 15, (EditText) this.host);
                services.pttBus.subscribe(null, dispatchLambda);
        }
    }
}
