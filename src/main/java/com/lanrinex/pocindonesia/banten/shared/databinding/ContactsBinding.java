/*
 * Binds the contacts layout, a LinearLayout root with three required children: a
 * BottomNavigationView under BottomTabs, a ViewPagerHorizontal under Pager and a ViewPagerTabStrip
 * under TopTabs. The field names keep the ids' capitalised form. Callers inflate through inflate,
 * which passes the fresh root to bind, or call bind on a root they already hold. bind checks the
 * three ids in that order and fails on the first one missing.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.viewpager.ViewPagerHorizontal;
import com.seldezo.ui.viewpager.ViewPagerTabStrip;

public final class ContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView BottomTabs;

  @NonNull
  public final ViewPagerHorizontal Pager;

  @NonNull
  public final ViewPagerTabStrip TopTabs;

  private ContactsBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView BottomTabs, @NonNull ViewPagerHorizontal Pager,
      @NonNull ViewPagerTabStrip TopTabs) {
    this.rootView = rootView;
    this.BottomTabs = BottomTabs;
    this.Pager = Pager;
    this.TopTabs = TopTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the layout root rather than the parent is returned and bound,
    // while the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup the break skips the constructor and id still holds the failed id. For
    // example, with BottomTabs present but Pager absent, the message names Pager and TopTabs is
    // never searched.
    missingId: {
      id = R.id.BottomTabs;
      BottomNavigationView BottomTabs = ViewBindings.findChildViewById(rootView, id);
      if (BottomTabs == null) {
        break missingId;
      }

      id = R.id.Pager;
      ViewPagerHorizontal Pager = ViewBindings.findChildViewById(rootView, id);
      if (Pager == null) {
        break missingId;
      }

      id = R.id.TopTabs;
      ViewPagerTabStrip TopTabs = ViewBindings.findChildViewById(rootView, id);
      if (TopTabs == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ContactsBinding((LinearLayout) rootView, BottomTabs, Pager, TopTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
