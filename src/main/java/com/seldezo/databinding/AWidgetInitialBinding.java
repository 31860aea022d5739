/*
 * View binding for the a_widget_initial layout, whose LinearLayout root exposes no child views;
 * inflate builds the tree and bind wraps an existing one.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.Layouts;

public final class AWidgetInitialBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private AWidgetInitialBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AWidgetInitialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AWidgetInitialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout params without adding the
        // view; attaching happens below only on request, and a null parent with attachToParent
        // true fails there.
        View root = inflater.inflate(Layouts.a_widget_initial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AWidgetInitialBinding bind(@NonNull View rootView) {
        // No child lookups are made; a root that is not a LinearLayout fails with
        // ClassCastException at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new AWidgetInitialBinding((LinearLayout) rootView);
    }
}
