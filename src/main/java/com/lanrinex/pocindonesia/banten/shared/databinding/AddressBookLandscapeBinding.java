/*
 * Holds typed references to the views of the landscape address-book layout, whose root is a
 * LinearLayoutEx. Each of the four child views is required, and bind checks them in order,
 * throwing a NullPointerException that names the first id it cannot find. inflate inflates without
 * attaching, optionally adds the root to the parent, then binds.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ConstrainedFrameLayout;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.TextViewEx;

public final class AddressBookLandscapeBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutEx rootView;

    @NonNull
    public final Button inviteBtn;

    @NonNull
    public final ConstrainedFrameLayout inviteBtnParent;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextViewEx requestSentText;

    private AddressBookLandscapeBinding(@NonNull LinearLayoutEx rootView, @NonNull Button inviteBtn,
            @NonNull ConstrainedFrameLayout inviteBtnParent, @NonNull ProgressBar progress,
            @NonNull TextViewEx requestSentText) {
        this.rootView = rootView;
        this.inviteBtn = inviteBtn;
        this.inviteBtnParent = inviteBtnParent;
        this.progress = progress;
        this.requestSentText = requestSentText;
    }

    @Override
    @NonNull
    public LinearLayoutEx getRoot() {
        // Returns the root typed as LinearLayoutEx rather than View, so callers need no cast.
        return rootView;
    }

    @NonNull
    public static AddressBookLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AddressBookLandscapeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters here; it must not be null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.address_book_landscape, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddressBookLandscapeBinding bind(@NonNull View rootView) {
        int id;
        // Views are checked in the order invite button, its parent, progress, request-sent text,
        // and id always holds the one being checked.
        missingId: {
            id = R.id.invite_btn;
            Button inviteBtn = ViewBindings.findChildViewById(rootView, id);
            if (inviteBtn == null) {
                break missingId;
            }

            id = R.id.invite_btn_parent;
            ConstrainedFrameLayout inviteBtnParent = ViewBindings.findChildViewById(rootView, id);
            if (inviteBtnParent == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.request_sent_text;
            TextViewEx requestSentText = ViewBindings.findChildViewById(rootView, id);
            if (requestSentText == null) {
                break missingId;
            }

            // The cast needs the layout root to be a LinearLayoutEx; any other root type fails
            // with ClassCastException.
            return new AddressBookLandscapeBinding((LinearLayoutEx) rootView, inviteBtn,
                    inviteBtnParent, progress, requestSentText);
        }
        // The message carries the resource name of the first missing view, for example the name of
        // R.id.progress when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
