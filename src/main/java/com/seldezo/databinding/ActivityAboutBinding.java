/*
 * Binds the activity_about layout, a LinearLayout root holding an ImageViewEx logo and a
 * ComposeView, into typed fields. inflate creates the tree and hands it to bind, which looks up
 * each child by id and throws as soon as one is absent. A binding that is returned therefore has
 * both fields set.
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

import com.seldezo.ui.ImageViewEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivityAboutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageViewEx applogo;
    @NonNull
    public final ComposeView composeView;

    private ActivityAboutBinding(@NonNull LinearLayout rootView,
                                 @NonNull ImageViewEx applogo,
                                 @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.applogo = applogo;
        this.composeView = composeView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id, so breaking out of this labeled block leaves id
        // on the first view not found; e.g. if applogo exists but compose_view does not, the error
        // names compose_view.
        missingId:
        {
            id = ViewIds.applogo;
            ImageViewEx applogo = ViewBindings.findChildViewById(rootView, id);
            if (applogo == null) {
                break missingId;
            }

            id = ViewIds.compose_view;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            return new ActivityAboutBinding((LinearLayout) rootView, applogo, composeView);
        }
        // Reached only through a break; the id is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
