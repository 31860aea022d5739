/*
 * One-argument callback that takes a Boolean. Only when it is false, it posts an ActionRunnable3
 * (selector 0) carrying the listener, contact, spinner and position onto the adapter view's queue,
 * so the action runs later on the UI thread. True does nothing.
 */
package com.seldezo.ui;

import android.widget.AdapterView;
import android.widget.Spinner;

import app.contacts.Contact;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SpinnerDeferredPost implements Function1 {
    public final SpinnerSelectionListener owner;
    public final AdapterView view;
    public final Contact contact;
    public final Spinner spinner;
    public final int position;

    public SpinnerDeferredPost(SpinnerSelectionListener owner, AdapterView adapter, Contact contact, Spinner spinner, int position) {
        this.owner = owner;
        this.view = adapter;
        this.contact = contact;
        this.spinner = spinner;
        this.position = position;
    }

    @Override
    public final Object invoke(Object obj) {
        ActionRunnable3 actionRunnable;
        // A null argument fails at unboxing with a NullPointerException.
        boolean canContinue = ((Boolean) obj).booleanValue();
        SpinnerSelectionListener sListener = this.owner;
        if (!canContinue) {
            actionRunnable = new ActionRunnable3(sListener, this.contact, this.spinner, this.position, 0);
            this.view.post(actionRunnable);
        }
        return Unit.INSTANCE;
    }
}
