/*
 * Binds the QR capture layout to final typed fields. The layout has a FrameLayout root holding a
 * camera preview, a viewfinder overlay, a status text, a result LinearLayout and a result
 * description text. Inflate creates the view tree and passes it to bind. Bind looks each child up
 * by id and either builds the holder or throws, naming the first id it could not find. The lookups
 * use underscore ids such as preview_view, while the fields use camel case such as previewView.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.CameraSurfaceView;
import com.seldezo.ui.qrcode.ViewfinderView;

public final class ActivityQrCaptureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CameraSurfaceView previewView;

  @NonNull
  public final TextView resultDescription;

  @NonNull
  public final LinearLayout resultView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final ViewfinderView viewfinderView;

  /**
   * Called only from bind after every lookup succeeded, so the arguments are stored without
   * further checks.
   */
  private ActivityQrCaptureBinding(@NonNull FrameLayout rootView,
      @NonNull CameraSurfaceView previewView, @NonNull TextView resultDescription,
      @NonNull LinearLayout resultView, @NonNull TextView statusView,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.resultDescription = resultDescription;
    this.resultView = resultView;
    this.statusView = statusView;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root; any
    // attaching to parent is done by the addView below.
    View root = inflater.inflate(R.layout.activity_qr_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCaptureBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the view
    // that was not found.
    int id;
    missingId: {
      // Lookups run in the order preview_view, result_description, result_view, status_view,
      // viewfinder_view; for example, if only status_view were missing, the first three succeed
      // and the message names status_view.
      id = R.id.preview_view;
      CameraSurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.result_description;
      TextView resultDescription = ViewBindings.findChildViewById(rootView, id);
      if (resultDescription == null) {
        break missingId;
      }

      id = R.id.result_view;
      LinearLayout resultView = ViewBindings.findChildViewById(rootView, id);
      if (resultView == null) {
        break missingId;
      }

      id = R.id.status_view;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws a
      // ClassCastException here, after all five lookups have passed.
      return new ActivityQrCaptureBinding((FrameLayout) rootView, previewView, resultDescription,
          resultView, statusView, viewfinderView);
    }
    // Converts the failed int id into its resource name, so the exception message identifies the
    // missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
