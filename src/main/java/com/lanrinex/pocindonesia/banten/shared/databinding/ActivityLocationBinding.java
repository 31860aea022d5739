/*
 * Holds typed references to the location screen's map view, its status panel and status text, and
 * a Google Play services link, all under a LinearLayout root. inflate builds the view tree and
 * hands it to bind, which checks the four ids in a fixed order and constructs the binding only
 * when every one is found. The fields are final and non-null, so callers can use them without null
 * checks once a binding exists.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.MapViewEx;

public final class ActivityLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView googlePlayServicesLink;

  /**
   * Looked up by its own id, independently of mapStatusTextView, so each is reached through its
   * own field.
   */
  @NonNull
  public final RelativeLayout mapStatusLayout;

  @NonNull
  public final TextView mapStatusTextView;

  @NonNull
  public final MapViewEx mapView;

  private ActivityLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView googlePlayServicesLink, @NonNull RelativeLayout mapStatusLayout,
      @NonNull TextView mapStatusTextView, @NonNull MapViewEx mapView) {
    this.rootView = rootView;
    this.googlePlayServicesLink = googlePlayServicesLink;
    this.mapStatusLayout = mapStatusLayout;
    this.mapStatusTextView = mapStatusTextView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView, so the returned root is always the inflated layout.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of checks decides which id is reported. If both the link and mapView are
      // missing, the message names googlePlayServicesLink.
      id = R.id.googlePlayServicesLink;
      TextView googlePlayServicesLink = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayServicesLink == null) {
        break missingId;
      }

      id = R.id.mapStatusLayout;
      RelativeLayout mapStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapStatusLayout == null) {
        break missingId;
      }

      id = R.id.mapStatusTextView;
      TextView mapStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapStatusTextView == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapViewEx mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      return new ActivityLocationBinding((LinearLayout) rootView, googlePlayServicesLink,
          mapStatusLayout, mapStatusTextView, mapView);
    }
    // id still holds the value set just before the failed lookup, which getResourceName renders as
    // 'package:id/name'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
