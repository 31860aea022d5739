/*
 * Binds the history_download layout, a LinearLayout root with one Button, to typed fields. Both
 * inflate overloads inflate the layout and hand the root to bind. bind finds the button and only
 * then builds the binding through the private constructor.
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

public final class HistoryDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button historyDownload;

  private HistoryDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull Button historyDownload) {
    this.rootView = rootView;
    this.historyDownload = historyDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryDownloadBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.history_download;
      Button historyDownload = ViewBindings.findChildViewById(rootView, id);
      // A null result skips the return and falls through to the throw. The message names the id in
      // resource-name form, for example <package>:id/history_download.
      if (historyDownload == null) {
        break missingId;
      }

      return new HistoryDownloadBinding((LinearLayout) rootView, historyDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HistoryDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can apply its layout params. A true attachToParent
    // needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.history_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
