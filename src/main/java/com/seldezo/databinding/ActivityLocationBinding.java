/*
 * Wraps the inflated activity_location layout: a LinearLayout root holding a ComposeView tab
 * strip, a link text view, a map status RelativeLayout with its own text view, and a MapViewEx.
 * bind checks five children by id in field order and throws on the first one missing. linearLayout
 * is not looked up; it is the root itself, cast partway through the sequence. Callers get either a
 * binding with every field set or an exception.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.MapViewEx;

import app.resources.Layouts;
import app.resources.ViewIds;

/**
 * ViewBinding implementation for {@code activity_location}.
 */
public final class ActivityLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeTabView;

  @NonNull
  public final TextView googlePlayServicesLink;

  /**
   * Same object as rootView, kept as its own field alongside getRoot.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout mapStatusLayout;

  @NonNull
  public final TextView mapStatusTextView;

  @NonNull
  public final MapViewEx mapView;

  private ActivityLocationBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView composeTabView, @NonNull TextView googlePlayServicesLink,
      @NonNull LinearLayout linearLayout, @NonNull RelativeLayout mapStatusLayout,
      @NonNull TextView mapStatusTextView, @NonNull MapViewEx mapView) {
    this.rootView = rootView;
    this.composeTabView = composeTabView;
    this.googlePlayServicesLink = googlePlayServicesLink;
    this.linearLayout = linearLayout;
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
    // Inflated unattached so the parent only supplies layout params. Attaching needs a non-null
    // parent.
    View root = inflater.inflate(Layouts.activity_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.composeTabView;
      ComposeView composeTabView = ViewBindings.findChildViewById(rootView, id);
      if (composeTabView == null) {
        break missingId;
      }

      id = ViewIds.googlePlayServicesLink;
      TextView googlePlayServicesLink = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayServicesLink == null) {
        break missingId;
      }

      // No id lookup here, so this field can never cause the missing-view error. A wrong root type
      // raises ClassCastException at this point, after the first two children have already been
      // found.
      LinearLayout linearLayout = (LinearLayout) rootView;

      // The status layout and its text view are checked separately. A layout with the text view
      // but no status layout still fails, and the message names mapStatusLayout.
      id = ViewIds.mapStatusLayout;
      RelativeLayout mapStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapStatusLayout == null) {
        break missingId;
      }

      id = ViewIds.mapStatusTextView;
      TextView mapStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapStatusTextView == null) {
        break missingId;
      }

      id = ViewIds.mapView;
      // The type comes only from the generic return of findChildViewById. A view with this id but
      // of another type fails with ClassCastException on assignment, not with the missing-view
      // error.
      MapViewEx mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      return new ActivityLocationBinding((LinearLayout) rootView, composeTabView,
          googlePlayServicesLink, linearLayout, mapStatusLayout, mapStatusTextView, mapView);
    }
    // Reached only when one of the five id lookups returned null. id holds that view's id, for
    // example ViewIds.mapView if only the map is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
