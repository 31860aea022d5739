/*
 * Binds the menu_check layout: a LinearLayout row with two image buttons, a checkbox and a radio
 * button each inside its own parent layout, an info icon and text, a name text and two separator
 * layouts. inflate creates the row and hands it to bind, which resolves all eleven children and
 * builds the binding only when every one is found. The public fields point into that one
 * hierarchy, so each new row needs its own bind call.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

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

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;

public final class MenuCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButtonEx button1;

  @NonNull
  public final ImageButtonEx button2;

  @NonNull
  public final AppCompatCheckBox check;

  /**
   * The parent layouts of the checkbox and radio button are separate fields from the controls
   * inside them, so the container and the control can each be reached directly.
   */
  @NonNull
  public final LinearLayout checkParent;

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

  @NonNull
  public final LinearLayout separator2;

  private MenuCheckBinding(@NonNull LinearLayout rootView, @NonNull ImageButtonEx button1,
      @NonNull ImageButtonEx button2, @NonNull AppCompatCheckBox check,
      @NonNull LinearLayout checkParent, @NonNull ImageViewEx infoIcon,
      @NonNull TextView infoText, @NonNull TextView nameText, @NonNull RadioButton radio,
      @NonNull LinearLayout radioParent, @NonNull LinearLayout separator1,
      @NonNull LinearLayout separator2) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.check = check;
    this.checkParent = checkParent;
    this.infoIcon = infoIcon;
    this.infoText = infoText;
    this.nameText = nameText;
    this.radio = radio;
    this.radioParent = radioParent;
    this.separator1 = separator1;
    this.separator2 = separator2;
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
    // parent only decides the LayoutParams during inflation; the row joins it through addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.menu_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuCheckBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    // Lookups run in field order and stop at the first miss, so only one id is reported even when
    // several are absent. If button1 is found but button2 is missing, id still holds R.id.button2
    // when the block is left, and the message reads "Missing required view with ID: " followed by
    // a name of the form package:id/button2.
    missingId: {
      id = R.id.button1;
      ImageButtonEx button1 = (ImageButtonEx) ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      ImageButtonEx button2 = (ImageButtonEx) ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.check;
      AppCompatCheckBox check = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.check_parent;
      LinearLayout checkParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkParent == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageViewEx infoIcon = (ImageViewEx) ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioButton radio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.radio_parent;
      LinearLayout radioParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (radioParent == null) {
        break missingId;
      }

      id = R.id.separator1;
      LinearLayout separator1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      LinearLayout separator2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here, after all the children were found.
      return new MenuCheckBinding((LinearLayout) rootView, button1, button2, check, checkParent,
          infoIcon, infoText, nameText, radio, radioParent, separator1, separator2);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the error names
    // the layout child rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
