/*
 * Adapts an AuthFlow to the Callback interface: invoking it reports success to the held flow and
 * returns UnitValue.VALUE.
 */
package com.seldezo.ui;

import app.account3.AuthFlow;

import functions.Callback;
import lang.UnitValue;

public final class ActionInvoker implements Callback {
    public final AuthFlow action;

    public ActionInvoker(AuthFlow action) {
        this.action = action;
    }

    @Override
    public final Object invoke() {
        AuthFlow action = this.action;
        action.onSucceeded();
        return UnitValue.VALUE;
    }
}
