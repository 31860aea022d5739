/*
 * Binds the history loading layout, a LinearLayout root holding one required ProgressBar. inflate
 * builds the tree from Layouts.history_loading and bind looks up ViewIds.progress, throwing
 * NullPointerException with the id's resource name when it is absent.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

/**
 * Binding class for the Loading... view in history.
 */
public final class HistoryLoadingBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar progress;

    private HistoryLoadingBinding(
            @NonNull LinearLayout rootView,
            @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.progress = progress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HistoryLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistoryLoadingBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the layout root, not parent; when attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(Layouts.history_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HistoryLoadingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress != null) {
                // The root must be a LinearLayout; any other root type throws ClassCastException
                // here.
                return new HistoryLoadingBinding((LinearLayout) rootView, progress);
            }
        }
        // Reached only when progress was not found, so id still holds ViewIds.progress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
