/*
 * Binds the five views of the activity_qr_capture layout, whose top element is a FrameLayout, to
 * typed final fields. Instances come from inflate, which inflates that layout and forwards the
 * root to bind, or from bind on an existing tree. bind finds each child by id in order and calls
 * the private constructor only when all five were found, so no field is ever null; a missing view
 * raises an exception naming its resource id.
 */
package com.seldezo.databinding;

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

import com.seldezo.ui.CameraSurfaceView;
import com.seldezo.ui.qrcode.ViewfinderView;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivityQrCaptureBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots of the other bindings here, this root is a FrameLayout, and
   * bind's cast fails with ClassCastException for any other root type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Field names are camel case while the ids they are looked up under use underscores; for example
   * previewView comes from preview_view.
   */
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

  /**
   * parent only supplies layout params during inflation; attaching happens afterwards with
   * addView, so a null parent with attachToParent true fails at that call.
   */
  @NonNull
  public static ActivityQrCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.activity_qr_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCaptureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break out of this block skips the constructor call; id then holds the id of the first view
    // that was not found.
    missingId: {
      id = ViewIds.preview_view;
      CameraSurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = ViewIds.result_description;
      TextView resultDescription = ViewBindings.findChildViewById(rootView, id);
      if (resultDescription == null) {
        break missingId;
      }

      id = ViewIds.result_view;
      LinearLayout resultView = ViewBindings.findChildViewById(rootView, id);
      if (resultView == null) {
        break missingId;
      }

      id = ViewIds.status_view;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = ViewIds.viewfinder_view;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      return new ActivityQrCaptureBinding((FrameLayout) rootView, previewView, resultDescription,
          resultView, statusView, viewfinderView);
    }
    // getResourceName maps the id to its full resource name for the message; for example a missing
    // status_view gives a name ending in id/status_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
