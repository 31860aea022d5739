/*
 * Binds the simpler centre button layout: a LinearLayout with only an icon and a label, and no
 * checkbox. inflate builds the tree from button_center_new and bind verifies both children before
 * returning one holder for the root and them.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ImageViewEx;

/**
 * <summary>
 * Класс, привязывающий элементы интерфейса.
 * </summary>
 * <remarks>
 * На основе файла res/layout/button_center_new.xml.
 * </remarks>
 */
public final class ButtonCenterNewBinding implements ViewBinding {

    /**
     * Plain LinearLayout root, unlike the ViewPagerTabView root used by the other centre button
     * binding.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageViewEx menuImage;

    @NonNull
    public final TextView menuText;

    private ButtonCenterNewBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageViewEx menuImage,
            @NonNull TextView menuText) {
        this.rootView = rootView;
        this.menuImage = menuImage;
        this.menuText = menuText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonCenterNewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ButtonCenterNewBinding inflate(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout parameters; attaching happens in the next step, so the
        // returned view is always this layout's root.
        View root = layoutInflater.inflate(R.layout.button_center_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonCenterNewBinding bind(@NonNull View rootView) {
        int id;
        // Two lookups in order, image then text. A break leaves id at whichever one returned null
        // first.
        missingId: {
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
            // The root cast comes after both lookups, so a wrong root type surfaces here as
            // ClassCastException.
            return new ButtonCenterNewBinding((LinearLayout) rootView, menuImage, menuText);
        }
        // Converts the kept ID to its resource name. A layout missing the label yields a message
        // ending in id/menu_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
