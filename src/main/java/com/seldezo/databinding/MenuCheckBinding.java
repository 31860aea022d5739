/*
 * Binds a menu row layout: a LinearLayout root with a check box and a radio button, each inside
 * its own parent layout, plus name and info texts, two icons, an image button and a separator.
 * bind resolves all ten children by ID in alphabetical order of their fields and returns one
 * holder; both inflate overloads lead into it. The binding never changes visibility or state of
 * any child, and binding succeeds only if every one of the ten children exists.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class MenuCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButtonEx button1;

  @NonNull
  public final AppCompatCheckBox check;

  @NonNull
  public final LinearLayout checkParent;

  @NonNull
  public final ImageViewEx extraIcon;

  @NonNull
  public final ImageViewEx infoIcon;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final LinearLayout radioParent;

  @NonNull
  public final LinearLayout separator1;

  private MenuCheckBinding(@NonNull LinearLayout rootView, @NonNull ImageButtonEx button1,
      @NonNull AppCompatCheckBox check, @NonNull LinearLayout checkParent,
      @NonNull ImageViewEx extraIcon, @NonNull ImageViewEx infoIcon, @NonNull TextView infoText,
      @NonNull TextView nameText, @NonNull RadioButton radio, @NonNull LinearLayout radioParent,
      @NonNull LinearLayout separator1) {
    this.rootView = rootView;
    this.button1 = button1;
    this.check = check;
    this.checkParent = checkParent;
    this.extraIcon = extraIcon;
    this.infoIcon = infoIcon;
    this.infoText = infoText;
    this.nameText = nameText;
    this.radio = radio;
    this.radioParent = radioParent;
    this.separator1 = separator1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to compute layout params here. When attachToParent is true the parent
    // must be non-null, because addView is called on it directly.
    View root = inflater.inflate(Layouts.menu_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuCheckBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID in id before searching, so a null result followed by break leaves
    // id pointing at the absent child. For example, if check_parent is missing, button1 and check
    // were already found, the thrown message names check_parent, and the remaining seven lookups
    // are skipped.
    int id;
    missingId: {
      id = ViewIds.button1;
      ImageButtonEx button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = ViewIds.check;
      AppCompatCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = ViewIds.check_parent;
      LinearLayout checkParent = ViewBindings.findChildViewById(rootView, id);
      if (checkParent == null) {
        break missingId;
      }

      id = ViewIds.extra_icon;
      ImageViewEx extraIcon = ViewBindings.findChildViewById(rootView, id);
      if (extraIcon == null) {
        break missingId;
      }

      id = ViewIds.info_icon;
      ImageViewEx infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = ViewIds.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = ViewIds.radio_parent;
      LinearLayout radioParent = ViewBindings.findChildViewById(rootView, id);
      if (radioParent == null) {
        break missingId;
      }

      id = ViewIds.separator1;
      LinearLayout separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      // All ten references are non-null by this point. The root cast requires the inflated
      // layout's root to be a LinearLayout.
      return new MenuCheckBinding((LinearLayout) rootView, button1, check, checkParent, extraIcon,
          infoIcon, infoText, nameText, radio, radioParent, separator1);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
