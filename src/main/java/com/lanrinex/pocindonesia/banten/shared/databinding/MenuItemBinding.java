/*
 * Binds the menu_item layout: a LinearLayout row with two image buttons, a checkbox and its
 * parent, an image, info and main text views, and two separator layouts. Both inflate overloads
 * build the row and pass it to bind, which checks the nine children in field order and constructs
 * the binding only when all of them exist. Its widget classes match the menu_check binding, minus
 * the radio button and its parent, under menu_-prefixed ids.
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
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;

public final class MenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButtonEx menuButton1;

  @NonNull
  public final ImageButtonEx menuButton2;

  @NonNull
  public final AppCompatCheckBox menuCheck;

  @NonNull
  public final LinearLayout menuCheckParent;

  @NonNull
  public final ImageViewEx menuImage;

  @NonNull
  public final TextView menuInfo;

  @NonNull
  public final LinearLayout menuSeparator1;

  @NonNull
  public final LinearLayout menuSeparator2;

  @NonNull
  public final TextView menuText;

  private MenuItemBinding(@NonNull LinearLayout rootView, @NonNull ImageButtonEx menuButton1,
      @NonNull ImageButtonEx menuButton2, @NonNull AppCompatCheckBox menuCheck,
      @NonNull LinearLayout menuCheckParent, @NonNull ImageViewEx menuImage,
      @NonNull TextView menuInfo, @NonNull LinearLayout menuSeparator1,
      @NonNull LinearLayout menuSeparator2, @NonNull TextView menuText) {
    this.rootView = rootView;
    this.menuButton1 = menuButton1;
    this.menuButton2 = menuButton2;
    this.menuCheck = menuCheck;
    this.menuCheckParent = menuCheckParent;
    this.menuImage = menuImage;
    this.menuInfo = menuInfo;
    this.menuSeparator1 = menuSeparator1;
    this.menuSeparator2 = menuSeparator2;
    this.menuText = menuText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root's layout_ attributes get no
    // LayoutParams until the row is added to a container that supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only decides the LayoutParams at this point; the row joins it through
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    // Order only affects the message. With menu_button1 and menu_button2 present but menu_check
    // missing, the block exits holding R.id.menu_check, and the later ids are never looked up.
    missingId: {
      id = R.id.menu_button1;
      ImageButtonEx menuButton1 = (ImageButtonEx) ViewBindings.findChildViewById(rootView, id);
      if (menuButton1 == null) {
        break missingId;
      }

      id = R.id.menu_button2;
      ImageButtonEx menuButton2 = (ImageButtonEx) ViewBindings.findChildViewById(rootView, id);
      if (menuButton2 == null) {
        break missingId;
      }

      id = R.id.menu_check;
      // The cast to AppCompatCheckBox requires the layout to declare a matching class for this id;
      // a view of another class throws ClassCastException before the null check.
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

      id = R.id.menu_info;
      TextView menuInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (menuInfo == null) {
        break missingId;
      }

      id = R.id.menu_separator1;
      LinearLayout menuSeparator1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuSeparator1 == null) {
        break missingId;
      }

      id = R.id.menu_separator2;
      LinearLayout menuSeparator2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuSeparator2 == null) {
        break missingId;
      }

      id = R.id.menu_text;
      TextView menuText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }

      return new MenuItemBinding((LinearLayout) rootView, menuButton1, menuButton2, menuCheck,
          menuCheckParent, menuImage, menuInfo, menuSeparator1, menuSeparator2, menuText);
    }
    // The NullPointerException carries the resolved resource name, so a log shows which layout
    // child is absent instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
