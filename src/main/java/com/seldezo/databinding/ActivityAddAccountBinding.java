/*
 * Wraps the activity_add_account layout in a binding with typed references to a LinearLayoutEx
 * button container, a consumer upsell TextView and three buttons: existing, new and zellowork.
 * inflate always inflates without attaching, adds the root to the parent if asked, and delegates
 * to bind. bind resolves the five children one after another and returns only when all of them are
 * present.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.LinearLayoutEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivityAddAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayoutEx addAccountButtons;
    @NonNull
    public final TextView addAccountConsumerUpsell;
    @NonNull
    public final Button addAccountExisting;
    @NonNull
    public final Button addAccountNew;
    @NonNull
    public final Button addAccountZellowork;

    private ActivityAddAccountBinding(@NonNull LinearLayout rootView,
                                      @NonNull LinearLayoutEx addAccountButtons,
                                      @NonNull TextView addAccountConsumerUpsell,
                                      @NonNull Button addAccountExisting,
                                      @NonNull Button addAccountNew,
                                      @NonNull Button addAccountZellowork) {
        this.rootView = rootView;
        this.addAccountButtons = addAccountButtons;
        this.addAccountConsumerUpsell = addAccountConsumerUpsell;
        this.addAccountExisting = addAccountExisting;
        this.addAccountNew = addAccountNew;
        this.addAccountZellowork = addAccountZellowork;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root the parent's layout params while
        // leaving attachment to the branch below, so parent must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(Layouts.activity_add_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddAccountBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block stands in for nested ifs: the first null lookup breaks out with id
        // still set to that view's id. For example, if add_account_buttons,
        // add_account_consumer_upsell and add_account_existing are found but add_account_new is
        // missing, the exception names add_account_new and add_account_zellowork is never looked
        // up.
        missingId:
        {
            id = ViewIds.add_account_buttons;
            LinearLayoutEx addAccountButtons = ViewBindings.findChildViewById(rootView, id);
            if (addAccountButtons == null) {
                break missingId;
            }

            id = ViewIds.add_account_consumer_upsell;
            TextView addAccountConsumerUpsell = ViewBindings.findChildViewById(rootView, id);
            if (addAccountConsumerUpsell == null) {
                break missingId;
            }

            id = ViewIds.add_account_existing;
            Button addAccountExisting = ViewBindings.findChildViewById(rootView, id);
            if (addAccountExisting == null) {
                break missingId;
            }

            id = ViewIds.add_account_new;
            Button addAccountNew = ViewBindings.findChildViewById(rootView, id);
            if (addAccountNew == null) {
                break missingId;
            }

            id = ViewIds.add_account_zellowork;
            Button addAccountZellowork = ViewBindings.findChildViewById(rootView, id);
            if (addAccountZellowork == null) {
                break missingId;
            }

            return new ActivityAddAccountBinding((LinearLayout) rootView, addAccountButtons,
                    addAccountConsumerUpsell, addAccountExisting, addAccountNew, addAccountZellowork);
        }
        // getResourceName yields the package:type/name string for the missing id, and that string
        // becomes the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
