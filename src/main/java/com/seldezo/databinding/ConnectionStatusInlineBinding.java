/*
 * Binds the connection_status_inline layout to eight typed fields. One of them, message, is the
 * root itself cast to SlidingLinearLayout rather than a looked-up child. The inflate methods
 * create the tree and hand its root to bind. bind casts the root first, then finds the seven
 * remaining children by id in a fixed order. If any lookup returns null, bind throws naming that
 * id; otherwise every reference goes into a new immutable instance.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.SlidingLinearLayout;
import com.seldezo.ui.TextViewEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ConnectionStatusInlineBinding implements ViewBinding {
  @NonNull
  private final SlidingLinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind fills both from the one root. Callers can
   * therefore reach the root through this field as well as through getRoot.
   */
  @NonNull
  public final SlidingLinearLayout message;

  @NonNull
  public final View messageBottomEdge;

  @NonNull
  public final Button messageCancel;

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

  private ConnectionStatusInlineBinding(@NonNull SlidingLinearLayout rootView,
      @NonNull SlidingLinearLayout message, @NonNull View messageBottomEdge,
      @NonNull Button messageCancel, @NonNull ImageViewEx messageIcon,
      @NonNull TextViewEx messageInfo, @NonNull TextViewEx messageName,
      @NonNull ProgressBar messageProgress, @NonNull Button messageSignin) {
    this.rootView = rootView;
    this.message = message;
    this.messageBottomEdge = messageBottomEdge;
    this.messageCancel = messageCancel;
    this.messageIcon = messageIcon;
    this.messageInfo = messageInfo;
    this.messageName = messageName;
    this.messageProgress = messageProgress;
    this.messageSignin = messageSignin;
  }

  @Override
  @NonNull
  public SlidingLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionStatusInlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionStatusInlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the single-argument form, attaching is left to addView below, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(Layouts.connection_status_inline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionStatusInlineBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException
      // before a missing child could be reported. No id lookup is made for message, since
      // findChildViewById searches below the root and would not return the root.
      SlidingLinearLayout message = (SlidingLinearLayout) rootView;

      // The order of these checks decides which id is reported. If only message_progress is
      // missing, five lookups succeed and the block is left at the sixth with id holding
      // message_progress.
      id = ViewIds.message_bottom_edge;
      View messageBottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (messageBottomEdge == null) {
        break missingId;
      }

      id = ViewIds.message_cancel;
      Button messageCancel = ViewBindings.findChildViewById(rootView, id);
      if (messageCancel == null) {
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

      // rootView is cast again here, and both the rootView and message arguments refer to the same
      // view.
      return new ConnectionStatusInlineBinding((SlidingLinearLayout) rootView, message,
          messageBottomEdge, messageCancel, messageIcon, messageInfo, messageName, messageProgress,
          messageSignin);
    }
    // The name is resolved only on the failure path, from the id left by the last lookup
    // attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
