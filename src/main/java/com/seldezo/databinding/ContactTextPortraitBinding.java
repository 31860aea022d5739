/*
 * Binds the contact_text_portrait layout, whose root is a plain LinearLayout, to two required
 * children: a details button and a name TextView. inflate creates the tree and can add it to a
 * parent, and bind finds both ids. A missing view ends in a NullPointerException that names its
 * resource, so no instance with null fields is returned.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ImageButtonEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ContactTextPortraitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButtonEx details;

  @NonNull
  public final TextView nameText;

  private ContactTextPortraitBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButtonEx details, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.details = details;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactTextPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true with a null parent fails at addView. The parent is still given
   * to the inflater so it can build layout params.
   */
  @NonNull
  public static ContactTextPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.contact_text_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * details is checked before name_text, so the first absent view in that order is the one
   * reported. The root cast to LinearLayout happens only once both are found.
   */
  @NonNull
  public static ContactTextPortraitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.details;
      ImageButtonEx details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = ViewIds.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ContactTextPortraitBinding((LinearLayout) rootView, details, nameText);
    }
    // id still holds the value set just before the failed lookup, and it is turned into a readable
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
