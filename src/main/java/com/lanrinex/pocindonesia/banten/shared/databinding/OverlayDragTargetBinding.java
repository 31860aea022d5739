/*
 * Gives typed access to the overlay_drag_target layout: a remove image, a remove text and a Space
 * under a ConstraintLayout root. inflate detaches the new root from any parent during inflation
 * and optionally adds it afterwards. bind then checks the three ids in order and throws with the
 * resource name of the first one not found. Unlike the LinearLayout-rooted bindings in this
 * package, getRoot returns a ConstraintLayout.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;

public final class OverlayDragTargetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView removeImage;

  @NonNull
  public final TextView removeText;

  /**
   * The Space is required like the other views, so bind throws if the layout drops it.
   */
  @NonNull
  public final Space space;

  private OverlayDragTargetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView removeImage, @NonNull TextView removeText, @NonNull Space space) {
    this.rootView = rootView;
    this.removeImage = removeImage;
    this.removeText = removeText;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayDragTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayDragTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the inflated root; parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.overlay_drag_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayDragTargetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Resource ids use underscores (remove_image, remove_text) while the fields use camel case,
      // and a missing view is reported by its resource name.
      id = R.id.remove_image;
      ImageView removeImage = ViewBindings.findChildViewById(rootView, id);
      if (removeImage == null) {
        break missingId;
      }

      id = R.id.remove_text;
      TextView removeText = ViewBindings.findChildViewById(rootView, id);
      if (removeText == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws.
      return new OverlayDragTargetBinding((ConstraintLayout) rootView, removeImage, removeText,
          space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
