/*
 * Binds the contact_text_landscape layout: a LinearLayout root holding an ImageButtonEx under the
 * id details and a TextView under name_text. inflate creates the layout and forwards its root to
 * bind. bind finds both children in that order and throws NullPointerException naming the first id
 * it cannot find.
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
import com.seldezo.ui.ImageButtonEx;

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

  @NonNull
  public static ContactTextLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but not attached, so the returned view is the layout
    // root with the parent's layout parameters. Attaching happens afterwards only when asked, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.contact_text_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactTextLandscapeBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so after a break it names the missing view; if details is
    // absent, name_text is never looked up.
    missingId: {
      id = R.id.details;
      ImageButtonEx details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ContactTextLandscapeBinding((LinearLayout) rootView, details, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
