/*
 * Binds the activity_add_channel layout. A LinearLayout root holds a button container, three
 * buttons and a scroll view. Inflating goes through bind, which looks up the five children by id
 * and creates the binding only when every one is present, so each public field is a non-null view
 * from the same tree. getRoot returns that root for the caller to display. Any missing id ends
 * binding with a NullPointerException that names it.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ScrollViewEx;

public final class ActivityAddChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addChannelButtons;

  @NonNull
  public final Button addChannelCreate;

  @NonNull
  public final Button addChannelFind;

  @NonNull
  public final Button addChannelScan;

  @NonNull
  public final ScrollViewEx scroll;

  /**
   * Only bind creates instances, and only after all five lookups have succeeded.
   */
  private ActivityAddChannelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addChannelButtons, @NonNull Button addChannelCreate,
      @NonNull Button addChannelFind, @NonNull Button addChannelScan,
      @NonNull ScrollViewEx scroll) {
    this.rootView = rootView;
    this.addChannelButtons = addChannelButtons;
    this.addChannelCreate = addChannelCreate;
    this.addChannelFind = addChannelFind;
    this.addChannelScan = addChannelScan;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Same result as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. The inflater never attaches here, because
    // attaching is handled by the next step.
    View root = inflater.inflate(R.layout.activity_add_channel, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddChannelBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out and report its id.
    int id;
    // id holds the last id tried. For example, a missing add_channel_find exits with that id, and
    // add_channel_scan and scroll are never looked up.
    missingId: {
      id = R.id.add_channel_buttons;
      LinearLayout addChannelButtons = ViewBindings.findChildViewById(rootView, id);
      if (addChannelButtons == null) {
        break missingId;
      }

      id = R.id.add_channel_create;
      Button addChannelCreate = ViewBindings.findChildViewById(rootView, id);
      if (addChannelCreate == null) {
        break missingId;
      }

      id = R.id.add_channel_find;
      Button addChannelFind = ViewBindings.findChildViewById(rootView, id);
      if (addChannelFind == null) {
        break missingId;
      }

      id = R.id.add_channel_scan;
      Button addChannelScan = ViewBindings.findChildViewById(rootView, id);
      if (addChannelScan == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollViewEx scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // Reached only when all five views were found. The root must be a LinearLayout for the cast.
      return new ActivityAddChannelBinding((LinearLayout) rootView, addChannelButtons,
          addChannelCreate, addChannelFind, addChannelScan, scroll);
    }
    // Turns the failing id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
