package com.airbnb.lottie.model.animatable;

import android.content.Context;
import android.view.View;

import app.account3.Account2;
import app.clock.IntentUtils;
import app.messages.Message2;
import app.messages.ServiceClient;
import app.net.HttpClientImpl;
import app.session.CallbackAdapter;
import app.ui.AppServices;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

    /** A part of the given kind working for host (for a request's callback target, the account). */
    protected g(Object host, int kind) {
        this.kind = kind;
        this.i_2 = host;
    }

    /** Handles message in environment; true when the message was accepted. */
    public boolean M1(Message2 message, ServiceClient environment) {
        throw new UnsupportedOperationException(getClass().getName() + " handles no messages");
    }

    /** Handles the image message in environment; true when the image was accepted. */
    public boolean M1(app.messages.MediaItem message, net.Client.Environment environment) {
        throw new UnsupportedOperationException(getClass().getName() + " handles no images");
    }

    /** Handles the alert message in environment; true when the alert was accepted. */
    public boolean M1(messaging.AlertMessage message, net.Client.Environment environment) {
        throw new UnsupportedOperationException(getClass().getName() + " handles no alerts");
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

    /**
     * Sends a report of the account in i_2 to the customization's report address: kind says what
     * is reported (10001 a user, 10002 a channel, 10003 a user of a channel, 10004 an image that
     * imageId names), userName and channelName whom, and reason why. R1 hears that the server took
     * it, Q1 the reason why it did not; without an address or an account Q1 hears it at once.
     */
    public void S1(int kind, String userName, String channelName, String reason, String imageId) {
        String url = AppServices.customizationsProvider.get().getCustomization().getAltHost();
        if (!(i_2 instanceof Account2) || url == null || url.isEmpty()) {
            Q1("no report address");
            return;
        }
        Map<String, String> form = new LinkedHashMap<>();
        form.put("username", ((Account2) i_2).getUsername());
        form.put("kind", String.valueOf(kind));
        form.put("user", userName);
        form.put("channel", channelName);
        form.put("reason", reason);
        form.put("image_id", imageId);
        // The form body: each given field as name=value, url-encoded and joined by '&'.
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (field.getValue() == null) {
                continue;
            }
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(field.getKey()).append('=').append(IntentUtils.urlEncode(field.getValue()));
        }
        List<byte[]> parts = new ArrayList<>();
        parts.add(body.toString().getBytes(StandardCharsets.UTF_8));
        HttpClientImpl http = new HttpClientImpl();
        // CallbackAdapter kind 0 turns the answer into R1, or Q1 with the failure's reason.
        http.setListener(new CallbackAdapter(this, 0));
        http.postParts(url, parts, "application/x-www-form-urlencoded", IntentUtils.getUserAgent(), false, true, null, false);
    }
}
