/*
 * Wraps an inflated FrameLayout and its FragmentContainerView so callers reach both through typed
 * final fields instead of repeated lookups. inflate builds the tree from
 * Layouts.activity_work_domain_flow and hands it to bind, and bind can also be called directly on
 * an existing view. bind checks the one required child and throws if it is absent.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivityGalroVanFlowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the passed view itself instead of
   * searching for a child, so getRoot() and this field are interchangeable.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FragmentContainerView galroVanFlowNavigation;

  private ActivityGalroVanFlowBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout root,
      @NonNull FragmentContainerView galroVanFlowNavigation) {
    this.rootView = rootView;
    this.root = root;
    this.galroVanFlowNavigation = galroVanFlowNavigation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalroVanFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalroVanFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. The add happens below only when asked, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(Layouts.activity_work_domain_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalroVanFlowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      FrameLayout root = (FrameLayout) rootView;

      id = ViewIds.work_domain_flow_navigation;
      FragmentContainerView galroVanFlowNavigation =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (galroVanFlowNavigation == null) {
        break missingId;
      }

      return new ActivityGalroVanFlowBinding((FrameLayout) rootView, root,
          galroVanFlowNavigation);
    }
    // Reached only through the labelled break, so id holds the lookup that came back null. A view
    // of the wrong class fails earlier, with ClassCastException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
