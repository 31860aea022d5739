/*
 * Binds the contact_text_landscape layout, whose root is a plain LinearLayout, to two required
 * children: a details button and a name TextView. inflate builds the tree and can add it to a
 * parent, and bind looks up both ids. If either is missing, bind throws a NullPointerException
 * that names the missing resource.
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

public final class ContactTextLandscapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButtonEx details;

  @NonNull
  public final TextView nameText;

  private ContactTextLandscapeBinding(@NonNull LinearLayout rootView,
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
  public static ContactTextLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it after inflating
   * with attach set to false.
   */
  @NonNull
  public static ContactTextLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.contact_text_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is details and then name_text, so when both are missing the error names
   * details. The root is cast to LinearLayout only after both lookups succeed.
   */
  @NonNull
  public static ContactTextLandscapeBinding bind(@NonNull View rootView) {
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

      return new ContactTextLandscapeBinding((LinearLayout) rootView, details, nameText);
    }
    // The id left by the failed lookup is resolved to its resource name for the message. An id
    // unknown to the resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
