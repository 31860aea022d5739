/*
 * Binds the left menu button layout. Its root is a ViewPagerTabView with a checkbox, its
 * LinearLayout container, an icon and a label. The inflate overloads build the tree from
 * button_left and pass it to bind, which resolves the four children by ID in a fixed order, stops
 * at the first missing one with an exception, and otherwise returns an immutable holder. It shares
 * field names and IDs with ButtonCenterBinding, so code written against one binding's fields maps
 * onto the other.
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
 * На основе файла res/layout/button_left.xml.
 * </remarks>
 */
public final class ButtonLeftBinding implements ViewBinding {

    /**
     * Typed as ViewPagerTabView so callers reach that class's members through getRoot without a
     * cast.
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

    private ButtonLeftBinding(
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
    public static ButtonLeftBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attaching: the root comes back detached, with no layout parameters from
        // a container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ButtonLeftBinding inflate(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing true would make the inflater return the parent, and bind would then cast the
        // parent to ViewPagerTabView. The flag is applied by hand instead.
        View root = layoutInflater.inflate(R.layout.button_left, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, because addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonLeftBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so on a break it holds the first missing ID. With
        // the container missing, id still names menu_check_parent, and image and text are never
        // searched.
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
            // Built only when every lookup succeeded, so no field of the result is ever null.
            return new ButtonLeftBinding((ViewPagerTabView) rootView, menuCheck, menuCheckParent,
                    menuImage, menuText);
        }
        // The resource name of the kept ID tells which view the layout lacks, for example one
        // ending in id/menu_check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
