/*
 * Wraps the app bar layout, a RelativeLayout holding a Toolbar and a badge image. inflate creates
 * the tree and bind checks that both children exist before returning one immutable holder for
 * them.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;

/**
 * <summary>
 * Класс, привязывающий элементы интерфейса.
 * </summary>
 * <remarks>
 * На основе файла res/layout/appbar.xml.
 * </remarks>
 */
public final class AppbarBinding implements ViewBinding {

    /**
     * Cast from the bound view only once both children are found. A root of another type then
     * fails with ClassCastException, not with the missing-view error.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView toolbarBadge;

    private AppbarBinding(
            @NonNull RelativeLayout rootView,
            @NonNull Toolbar toolbar,
            @NonNull ImageView toolbarBadge) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarBadge = toolbarBadge;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppbarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AppbarBinding inflate(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is left to the next lines, because with attachToRoot true the inflater would
        // return the parent rather than this layout's root.
        View root = layoutInflater.inflate(R.layout.appbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppbarBinding bind(@NonNull View rootView) {
        int id;
        // The toolbar is checked before the badge. So if both are missing, the message names only
        // toolbar, since id still holds that ID when the block is left.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.toolbar_badge;
            ImageView toolbarBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarBadge == null) {
                break missingId;
            }
            return new AppbarBinding((RelativeLayout) rootView, toolbar, toolbarBadge);
        }
        // Builds the message from the ID left by the failed lookup. A missing badge gives a name
        // ending in id/toolbar_badge.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
