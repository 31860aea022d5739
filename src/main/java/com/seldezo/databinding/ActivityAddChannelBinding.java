/*
 * Binds activity_add_channel, a LinearLayout root holding a LinearLayout of buttons plus the
 * create, find and scan buttons, to final fields. inflate goes through bind, which finds the four
 * children by id and throws a NullPointerException naming the first one that is absent. No binding
 * is ever built from a partial layout.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivityAddChannelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout addChannelButtons;
    @NonNull
    public final Button addChannelCreate;
    @NonNull
    public final Button addChannelFind;
    @NonNull
    public final Button addChannelScan;

    private ActivityAddChannelBinding(@NonNull LinearLayout rootView,
                                      @NonNull LinearLayout addChannelButtons,
                                      @NonNull Button addChannelCreate,
                                      @NonNull Button addChannelFind,
                                      @NonNull Button addChannelScan) {
        this.rootView = rootView;
        this.addChannelButtons = addChannelButtons;
        this.addChannelCreate = addChannelCreate;
        this.addChannelFind = addChannelFind;
        this.addChannelScan = addChannelScan;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; the root is added to parent only when attachToParent
        // is set, which then requires a non-null parent.
        View root = inflater.inflate(Layouts.activity_add_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddChannelBinding bind(@NonNull View rootView) {
        int id;
        // The order of the lookups decides which id is reported: if both add_channel_find and
        // add_channel_scan are missing, only add_channel_find is named, because the block exits
        // there.
        missingId:
        {
            id = ViewIds.add_channel_buttons;
            LinearLayout addChannelButtons = ViewBindings.findChildViewById(rootView, id);
            if (addChannelButtons == null) {
                break missingId;
            }

            id = ViewIds.add_channel_create;
            Button addChannelCreate = ViewBindings.findChildViewById(rootView, id);
            if (addChannelCreate == null) {
                break missingId;
            }

            id = ViewIds.add_channel_find;
            Button addChannelFind = ViewBindings.findChildViewById(rootView, id);
            if (addChannelFind == null) {
                break missingId;
            }

            id = ViewIds.add_channel_scan;
            Button addChannelScan = ViewBindings.findChildViewById(rootView, id);
            if (addChannelScan == null) {
                break missingId;
            }

            // The cast to LinearLayout is unchecked, so any other root type throws
            // ClassCastException.
            return new ActivityAddChannelBinding((LinearLayout) rootView, addChannelButtons,
                    addChannelCreate, addChannelFind, addChannelScan);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
