/*
 * Binds the contacts_tab_bottom layout, whose root is a ViewPagerTabView, to typed references for
 * its flag, icon, tab and text children. Both inflate overloads end in bind, which looks up each
 * child once by id so callers never repeat view lookups. A missing child fails at once with a
 * NullPointerException that names the resource.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ViewPagerTabView;

/**
 * A view binding class for the view R.layout.contacts_tab_bottom.
 */
public final class ContactsTabBottomBinding implements ViewBinding {
  @NonNull
  private final ViewPagerTabView rootView;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout tab;

  @NonNull
  public final TextView text;

  private ContactsTabBottomBinding(@NonNull ViewPagerTabView rootView, @NonNull ImageView flag,
      @NonNull ImageView icon, @NonNull LinearLayout tab, @NonNull TextView text) {
    this.rootView = rootView;
    this.flag = flag;
    this.icon = icon;
    this.tab = tab;
    this.text = text;
  }

  @Override
  @NonNull
  public ViewPagerTabView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsTabBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsTabBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from the
    // parent without adding the view, so bind always gets the layout's own root. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.contacts_tab_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsTabBottomBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the error code. Because id keeps the last id tried, the
    // message names the first missing child: with flag present but icon absent, it reports
    // R.id.icon.
    missingId: {
      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tab;
      LinearLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ViewPagerTabView; any other root throws
      // ClassCastException even when all four children exist.
      return new ContactsTabBottomBinding((ViewPagerTabView) rootView, flag, icon, tab, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
