/*
 * Binds the history pin status layout, a FrameLayout root with one required TextView found by
 * ViewIds.historyPinStatusText. The root is exposed twice, through getRoot and as the public
 * historyPinStatusRoot field, and both hold the same object. inflate builds the tree from
 * Layouts.history_pin_status and hands it to bind, which throws NullPointerException with the id's
 * resource name if the text view is missing.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

/**
 * Binding class for the pin status view in history.
 */
public final class HistoryPinStatusBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout historyPinStatusRoot;

    @NonNull
    public final TextView historyPinStatusText;

    private HistoryPinStatusBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout historyPinStatusRoot,
            @NonNull TextView historyPinStatusText) {
        this.rootView = rootView;
        this.historyPinStatusRoot = historyPinStatusRoot;
        this.historyPinStatusText = historyPinStatusText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HistoryPinStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistoryPinStatusBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // inflate returns the FrameLayout itself because attachToRoot is false; parent must be
        // non-null if attachToParent is true.
        View root = inflater.inflate(Layouts.history_pin_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HistoryPinStatusBinding bind(@NonNull View rootView) {
        // The root view itself is the historyPinStatusRoot view.
        FrameLayout historyPinStatusRoot = (FrameLayout) rootView;

        // The cast to FrameLayout runs before this lookup, so a root of any other type throws
        // ClassCastException even when the text view exists.
        int id;
        missingId: {
            id = ViewIds.historyPinStatusText;
            TextView historyPinStatusText = ViewBindings.findChildViewById(rootView, id);
            if (historyPinStatusText != null) {
                // The rootView and historyPinStatusRoot arguments are the same view, cast twice.
                return new HistoryPinStatusBinding((FrameLayout) rootView,
                        historyPinStatusRoot, historyPinStatusText);
            }
        }
        // Only reached when historyPinStatusText was absent, so id names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
