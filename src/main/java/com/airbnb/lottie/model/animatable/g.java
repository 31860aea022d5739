package com.airbnb.lottie.model.animatable;

import android.content.Context;
import android.view.View;

import app.messages.Message2;
import app.messages.ServiceClient;

/**
 * The base that several of the app's parts share under one name. kind tells the part: an incoming
 * message handler (kind 0) is made with the message environment that it works in and handles one
 * message in M1; a page (kind 3) makes its view in K1, hears in U1 when it is shown or hidden and in
 * L1 when it is closed; a request's callback target hears R1 on success and Q1 with the reason of a
 * failure. i_2 is the host: the environment of a handler, or the owner that shows a page.
 */
public abstract class g {
    public final int kind;
    public Object i_2;

    protected g(int kind) {
        this.kind = kind;
    }

    /** A message handler working in host. */
    protected g(Object host) {
        this.kind = 0;
        this.i_2 = host;
    }

    /** Handles message in environment; true when the message was accepted. */
    public boolean M1(Message2 message, ServiceClient environment) {
        throw new UnsupportedOperationException(getClass().getName() + " handles no messages");
    }

    /** The page's view, made for context. */
    public View K1(Context context) {
        throw new UnsupportedOperationException(getClass().getName() + " has no view");
    }

    /** The page was closed. */
    public void L1() {
    }

    /** The page was shown (active) or hidden. */
    public void U1(boolean active) {
    }

    /** The request succeeded. */
    public void R1() {
    }

    /** The request failed for reason. */
    public void Q1(String reason) {
    }
}
