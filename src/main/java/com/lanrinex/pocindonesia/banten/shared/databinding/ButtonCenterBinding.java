/*
 * Binds the centre menu button layout, whose root is a ViewPagerTabView holding a checkbox, the
 * checkbox's LinearLayout container, an icon and a label. The inflate overloads create the tree
 * from the button_center resource and delegate to bind. bind resolves the four children in a fixed
 * order, fails fast on the first absent one, and returns an immutable holder of all of them.
 * ButtonLeftBinding looks up the same four IDs against a different layout.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.ViewPagerTabView;

/**
 * <summary>
 * Класс, привязывающий элементы интерфейса.
 * </summary>
 * <remarks>
 * На основе файла res/layout/button_center.xml.
 * </remarks>
 */
public final class ButtonCenterBinding implements ViewBinding {

    /**
     * Kept as the ViewPagerTabView type, so getRoot lets callers use that class directly without
     * casting.
     */
    @NonNull
    private final ViewPagerTabView rootView;

    @NonNull
    public final AppCompatCheckBox menuCheck;

    @NonNull
    public final LinearLayout menuCheckParent;

    @NonNull
    public final ImageViewEx menuImage;

    @NonNull
    public final TextView menuText;

    private ButtonCenterBinding(
            @NonNull ViewPagerTabView rootView,
            @NonNull AppCompatCheckBox menuCheck,
            @NonNull LinearLayout menuCheckParent,
            @NonNull ImageViewEx menuImage,
            @NonNull TextView menuText) {
        this.rootView = rootView;
        this.menuCheck = menuCheck;
        this.menuCheckParent = menuCheckParent;
        this.menuImage = menuImage;
        this.menuText = menuText;
    }

    @Override
    @NonNull
    public ViewPagerTabView getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonCenterBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Single-argument form: no parent, not attached. The caller must add getRoot to a
        // container itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ButtonCenterBinding inflate(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false here so the inflater returns the layout's own root. Any
        // attaching is done by hand just below.
        View root = layoutInflater.inflate(R.layout.button_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonCenterBinding bind(@NonNull View rootView) {
        int id;
        // The order here decides which ID a failure reports. With menu_image and menu_text both
        // absent, id still holds menu_image when the break happens, so only that name appears in
        // the exception.
        missingId: {
            id = R.id.menu_check;
            AppCompatCheckBox menuCheck = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (menuCheck == null) {
                break missingId;
            }
            id = R.id.menu_check_parent;
            LinearLayout menuCheckParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuCheckParent == null) {
                break missingId;
            }
            id = R.id.menu_image;
            ImageViewEx menuImage = (ImageViewEx) ViewBindings.findChildViewById(rootView, id);
            if (menuImage == null) {
                break missingId;
            }
            id = R.id.menu_text;
            TextView menuText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (menuText == null) {
                break missingId;
            }
            // Reached only when all four lookups returned views. The root cast is the last step
            // that can fail.
            return new ButtonCenterBinding((ViewPagerTabView) rootView, menuCheck, menuCheckParent,
                    menuImage, menuText);
        }
        // getResourceName gives package, type and entry, so the message shows which layout ID
        // lacked a view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
