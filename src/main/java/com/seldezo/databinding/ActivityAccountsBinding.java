/*
 * Typed view binding for activity_accounts: a LinearLayout root with the accounts_add and
 * accounts_qr extended buttons, a FloatingActionButtonLayout and a ComposeView list. Both inflate
 * overloads end in bind, which resolves the four children in declaration order and throws on the
 * first one missing. Callers therefore get either a complete binding or a NullPointerException
 * naming the absent view.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.seldezo.ui.FloatingActionButtonLayout;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivityAccountsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ExtendedFloatingActionButton accountsAdd;
    @NonNull
    public final FloatingActionButtonLayout accountsButtons;
    @NonNull
    public final ComposeView accountsList;
    @NonNull
    public final ExtendedFloatingActionButton accountsQr;

    private ActivityAccountsBinding(@NonNull LinearLayout rootView,
                                    @NonNull ExtendedFloatingActionButton accountsAdd,
                                    @NonNull FloatingActionButtonLayout accountsButtons,
                                    @NonNull ComposeView accountsList,
                                    @NonNull ExtendedFloatingActionButton accountsQr) {
        this.rootView = rootView;
        this.accountsAdd = accountsAdd;
        this.accountsButtons = accountsButtons;
        this.accountsList = accountsList;
        this.accountsQr = accountsQr;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params and the view is attached by hand afterwards,
        // so attachToParent with a null parent throws.
        View root = inflater.inflate(Layouts.activity_accounts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountsBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress and a break leaves it on the failing view; e.g. a
        // layout that has accounts_add and accounts_buttons but lacks accounts_list reports
        // accounts_list, and accounts_qr is never searched.
        missingId:
        {
            id = ViewIds.accounts_add;
            ExtendedFloatingActionButton accountsAdd = ViewBindings.findChildViewById(rootView, id);
            if (accountsAdd == null) {
                break missingId;
            }

            id = ViewIds.accounts_buttons;
            FloatingActionButtonLayout accountsButtons = ViewBindings.findChildViewById(rootView, id);
            if (accountsButtons == null) {
                break missingId;
            }

            id = ViewIds.accounts_list;
            ComposeView accountsList = ViewBindings.findChildViewById(rootView, id);
            if (accountsList == null) {
                break missingId;
            }

            id = ViewIds.accounts_qr;
            ExtendedFloatingActionButton accountsQr = ViewBindings.findChildViewById(rootView, id);
            if (accountsQr == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a LinearLayout throws
            // ClassCastException even when all four children exist.
            return new ActivityAccountsBinding((LinearLayout) rootView, accountsAdd, accountsButtons, accountsList, accountsQr);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
