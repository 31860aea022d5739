/*
 * Wraps the history offline loading layout, whose root is a ComposeView with no child views to
 * look up, so bind only checks and casts the root and needs no ids.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import app.resources.Layouts;

/**
 * Binding class for the offline loading view in history.
 */
public final class HistoryOfflineLoadingBinding implements ViewBinding {

    @NonNull
    private final ComposeView rootView;

    private HistoryOfflineLoadingBinding(@NonNull ComposeView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ComposeView getRoot() {
        return rootView;
    }

    @NonNull
    public static HistoryOfflineLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistoryOfflineLoadingBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so that root is the ComposeView itself rather than parent.
        View root = inflater.inflate(Layouts.history_offline_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HistoryOfflineLoadingBinding bind(@NonNull View rootView) {
        // An explicit check, because with no child lookups nothing else in bind would reject a
        // null root; the message names the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a ComposeView throws ClassCastException here.
        return new HistoryOfflineLoadingBinding((ComposeView) rootView);
    }
}
