/*
 * Dialog button handler for SendLocationActivity, and its type picks the action. Type 0 dismisses
 * the dialog and continues the pending location request. Any other type finishes the activity.
 */
package com.seldezo.ui;

import android.content.DialogInterface;

import java.util.HashMap;

import app.location2.ContactLocationTracker;

public final class SendLocationClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final SendLocationActivity activity;

    public SendLocationClickListener(SendLocationActivity sendLocationActivity, int type) {
        this.type = type;
        this.activity = sendLocationActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0: {
                HashMap map = SendLocationActivity.pendingRequests;
                SendLocationActivity sendLocationActivity = this.activity;
                sendLocationActivity.dismissDialog();
                ContactState contactState = sendLocationActivity.request;
                // Without a request, the click only dismisses the dialog.
                if (contactState != null) {
                    // The request is marked collapsed before the result check, so while the same
                    // request is current the stop condition below finds it collapsed.
                    contactState.isCollapsed = true;
                    sendLocationActivity.showAcquiringSignal();
                    ContactPosition contactPosition = sendLocationActivity.pendingResult;
                    // A position already waiting is sent at once; without one, a running location
                    // requester is stopped while the current request is collapsed.
                    if (contactPosition == null) {
                        ContactLocationTracker locationRequester = sendLocationActivity.locationRequester;
                        if (locationRequester != null) {
                            ContactState currentRequest = sendLocationActivity.request;
                            if (currentRequest != null && currentRequest.isCollapsed) {
                                locationRequester.stop();
                            }
                        }
                    } else {
                        sendLocationActivity.sendLocation(contactPosition.contact, contactPosition.latitude, contactPosition.longitude, contactPosition.address, contactPosition.accuracy);
                    }
                }
                break;
            }
            default: {
                HashMap map2 = SendLocationActivity.pendingRequests;
                this.activity.finish();
                break;
            }
        }
    }
}
