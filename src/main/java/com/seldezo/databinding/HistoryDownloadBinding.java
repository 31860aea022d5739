/*
 * Wraps the download-history layout and exposes its one button and its LinearLayout root. Both
 * inflate overloads end in bind, which resolves the button by id, so a holder is never built
 * without it.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class HistoryDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button historyDownload;

  private HistoryDownloadBinding(@NonNull LinearLayout rootView, @NonNull Button historyDownload) {
    this.rootView = rootView;
    this.historyDownload = historyDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the returned root is free-standing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here so addView below is the only place the view joins parent; a
    // null parent with attachToParent true fails there.
    View root = inflater.inflate(Layouts.history_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryDownloadBinding bind(@NonNull View rootView) {
    int id = ViewIds.history_download;
    Button historyDownload = ViewBindings.findChildViewById(rootView, id);
    if (historyDownload == null) {
      // The resource name rather than the raw int goes into the message, so the missing view can
      // be identified in logs.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must be a LinearLayout; any other root type throws ClassCastException here.
    return new HistoryDownloadBinding((LinearLayout) rootView, historyDownload);
  }
}
