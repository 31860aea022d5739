/*
 * Binds the widget layout, a RelativeLayout root holding text, image, button, progress and
 * container views. inflate builds the tree and calls bind. bind finds nine children by id in a
 * fixed order, takes the root itself as widgetRoot, and passes these ten views together with
 * rootView to the private constructor. Any child not found stops binding with a
 * NullPointerException naming that id, so a constructed binding has every field non-null.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;

public final class WidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageButton openSeldezo;

  @NonNull
  public final ImageView profile1;

  @NonNull
  public final ImageView profile2;

  @NonNull
  public final FrameLayout profileWrapper;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageButton sendPicture;

  @NonNull
  public final TextView status;

  @NonNull
  public final LinearLayout talkGroup;

  /**
   * The same object as rootView, set from a cast of the root rather than from a lookup.
   */
  @NonNull
  public final RelativeLayout widgetRoot;

  /**
   * Private, so bind is the only place an instance is built, and only after every lookup has
   * succeeded.
   */
  private WidgetBinding(@NonNull RelativeLayout rootView, @NonNull TextView name,
      @NonNull ImageButton openSeldezo, @NonNull ImageView profile1, @NonNull ImageView profile2,
      @NonNull FrameLayout profileWrapper, @NonNull ProgressBar progress,
      @NonNull ImageButton sendPicture, @NonNull TextView status, @NonNull LinearLayout talkGroup,
      @NonNull RelativeLayout widgetRoot) {
    this.rootView = rootView;
    this.name = name;
    this.openSeldezo = openSeldezo;
    this.profile1 = profile1;
    this.profile2 = profile2;
    this.profileWrapper = profileWrapper;
    this.progress = progress;
    this.sendPicture = sendPicture;
    this.status = status;
    this.talkGroup = talkGroup;
    this.widgetRoot = widgetRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false, so parent only shapes layout params. The addView below attaches
    // the view when asked and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failure path can report which id was not found.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.open_seldezo;
      ImageButton openSeldezo = ViewBindings.findChildViewById(rootView, id);
      if (openSeldezo == null) {
        break missingId;
      }

      id = R.id.profile1;
      ImageView profile1 = ViewBindings.findChildViewById(rootView, id);
      if (profile1 == null) {
        break missingId;
      }

      id = R.id.profile2;
      ImageView profile2 = ViewBindings.findChildViewById(rootView, id);
      if (profile2 == null) {
        break missingId;
      }

      id = R.id.profile_wrapper;
      FrameLayout profileWrapper = ViewBindings.findChildViewById(rootView, id);
      if (profileWrapper == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.send_picture;
      ImageButton sendPicture = ViewBindings.findChildViewById(rootView, id);
      if (sendPicture == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.talk_group;
      LinearLayout talkGroup = ViewBindings.findChildViewById(rootView, id);
      if (talkGroup == null) {
        break missingId;
      }

      // The root serves as both rootView and widgetRoot. The lookups above search only its
      // descendants, so the root is obtained by a cast, which throws ClassCastException for any
      // root that is not a RelativeLayout.
      RelativeLayout widgetRoot = (RelativeLayout) rootView;

      return new WidgetBinding((RelativeLayout) rootView, name, openSeldezo, profile1, profile2,
          profileWrapper, progress, sendPicture, status, talkGroup, widgetRoot);
    }
    // For instance, if every view through progress is found but send_picture is not, id holds
    // R.id.send_picture, and status and talk_group are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
