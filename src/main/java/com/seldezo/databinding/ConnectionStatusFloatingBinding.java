/*
 * Binds the connection_status_floating layout, whose root is a LinearLayout, to seven typed
 * children: two buttons, a frame, an icon, two text views and a progress bar. Both inflate methods
 * end in bind. bind looks up each child by id in a fixed order and builds the instance only once
 * every lookup has succeeded. Instances only hold view references and are never changed after
 * construction; the class keeps no static state.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.RoundedFrameLayout;
import com.seldezo.ui.TextViewEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ConnectionStatusFloatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button messageCancel;

  /**
   * Found by id like the other children, so it is a view below the root and not the root itself.
   */
  @NonNull
  public final RoundedFrameLayout messageFrame;

  @NonNull
  public final ImageViewEx messageIcon;

  @NonNull
  public final TextViewEx messageInfo;

  @NonNull
  public final TextViewEx messageName;

  @NonNull
  public final ProgressBar messageProgress;

  @NonNull
  public final Button messageSignin;

  private ConnectionStatusFloatingBinding(@NonNull LinearLayout rootView,
      @NonNull Button messageCancel, @NonNull RoundedFrameLayout messageFrame,
      @NonNull ImageViewEx messageIcon, @NonNull TextViewEx messageInfo,
      @NonNull TextViewEx messageName, @NonNull ProgressBar messageProgress,
      @NonNull Button messageSignin) {
    this.rootView = rootView;
    this.messageCancel = messageCancel;
    this.messageFrame = messageFrame;
    this.messageIcon = messageIcon;
    this.messageInfo = messageInfo;
    this.messageName = messageName;
    this.messageProgress = messageProgress;
    this.messageSignin = messageSignin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrowed to LinearLayout so callers can use the root's concrete type directly.
    return rootView;
  }

  @NonNull
  public static ConnectionStatusFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionStatusFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. The parent only supplies layout params, and
    // addView below does the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(Layouts.connection_status_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionStatusFloatingBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookups run in this fixed order and the first null exits the block, so the error names
      // only the earliest missing view. For example, if message_icon and message_name are both
      // absent, id still holds message_icon when the block is left.
      id = ViewIds.message_cancel;
      Button messageCancel = ViewBindings.findChildViewById(rootView, id);
      if (messageCancel == null) {
        break missingId;
      }

      id = ViewIds.message_frame;
      RoundedFrameLayout messageFrame = ViewBindings.findChildViewById(rootView, id);
      if (messageFrame == null) {
        break missingId;
      }

      id = ViewIds.message_icon;
      ImageViewEx messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = ViewIds.message_info;
      TextViewEx messageInfo = ViewBindings.findChildViewById(rootView, id);
      if (messageInfo == null) {
        break missingId;
      }

      id = ViewIds.message_name;
      TextViewEx messageName = ViewBindings.findChildViewById(rootView, id);
      if (messageName == null) {
        break missingId;
      }

      id = ViewIds.message_progress;
      ProgressBar messageProgress = ViewBindings.findChildViewById(rootView, id);
      if (messageProgress == null) {
        break missingId;
      }

      id = ViewIds.message_signin;
      Button messageSignin = ViewBindings.findChildViewById(rootView, id);
      if (messageSignin == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. The cast still throws
      // ClassCastException if the root is not a LinearLayout.
      return new ConnectionStatusFloatingBinding((LinearLayout) rootView, messageCancel,
          messageFrame, messageIcon, messageInfo, messageName, messageProgress, messageSignin);
    }
    // getResourceName turns the numeric id back into its resource name so the message is readable;
    // this runs only after a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
