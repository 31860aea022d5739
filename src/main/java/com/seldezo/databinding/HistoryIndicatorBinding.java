/*
 * Binds the history indicator layout, whose views are inflated straight into a caller-supplied
 * parent rather than under a root of their own. That parent serves as the binding's root, and bind
 * finds the close button, icon and text among its descendants. Because the parent may also hold
 * unrelated children, ids must be unique within it, and inflate is the only path that requires a
 * parent.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.TextViewEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class HistoryIndicatorBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the views were inflated into; bind
   * applies no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButtonEx close;

  @NonNull
  public final ImageViewEx icon;

  @NonNull
  public final TextViewEx text;

  private HistoryIndicatorBinding(@NonNull View rootView, @NonNull ImageButtonEx close,
      @NonNull ImageViewEx icon, @NonNull TextViewEx text) {
    this.rootView = rootView;
    this.close = close;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so a null parent is rejected here with a
    // named exception before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so no addView call follows.
    inflater.inflate(Layouts.history_indicator, parent);
    // bind receives parent rather than the inflated result, because the views now sit under
    // parent.
    return bind(parent);
  }

  @NonNull
  public static HistoryIndicatorBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the message after the block names the first of close, icon and
    // text that was missing.
    int id;
    missingId: {
      id = ViewIds.close;
      ImageButtonEx close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageViewEx icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextViewEx text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView is stored as given, so any view type holding these three children is accepted.
      return new HistoryIndicatorBinding(rootView, close, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
