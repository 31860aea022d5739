/*
 * Binds the notification_view_expanded layout into typed fields for its contact, profile and ptt
 * views, plus a nested binding for the embedded top section. Inflation creates the layout detached
 * and optionally adds it to a parent. bind then resolves fourteen child ids in a fixed order and
 * aborts at the first absent view with an exception that names it. The topGroup child is not
 * stored as a plain view: bind passes it to NotificationViewBinding.bind, so the nested section's
 * own children are checked and wrapped too, and callers read fields directly and place getRoot
 * into their hierarchy.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;

/**
 * The private constructor means instances come only from bind, after every lookup has succeeded.
 */
public final class NotificationViewExpandedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final ImageView contactStatus;

  @NonNull
  public final TextView contactText;

  @NonNull
  public final LinearLayout openTalkScreenButton;

  @NonNull
  public final FrameLayout profileAndStatusGroup;

  @NonNull
  public final FrameLayout profileGroup;

  @NonNull
  public final ImageView profilePicture;

  @NonNull
  public final ImageView profileStatus;

  @NonNull
  public final ImageButton pttButton;

  @NonNull
  public final ProgressBar pttConnecting;

  @NonNull
  public final FrameLayout pttFrame;

  @NonNull
  public final ImageView pttImage;

  /**
   * A full binding rather than a View: its fields reach the nested title, description and status
   * views, and topGroup.getRoot() gives the nested LinearLayout.
   */
  @NonNull
  public final NotificationViewBinding topGroup;

  private NotificationViewExpandedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView contactIcon, @NonNull TextView contactName,
      @NonNull ImageView contactStatus, @NonNull TextView contactText,
      @NonNull LinearLayout openTalkScreenButton, @NonNull FrameLayout profileAndStatusGroup,
      @NonNull FrameLayout profileGroup, @NonNull ImageView profilePicture,
      @NonNull ImageView profileStatus, @NonNull ImageButton pttButton,
      @NonNull ProgressBar pttConnecting, @NonNull FrameLayout pttFrame,
      @NonNull ImageView pttImage, @NonNull NotificationViewBinding topGroup) {
    this.rootView = rootView;
    this.contactIcon = contactIcon;
    this.contactName = contactName;
    this.contactStatus = contactStatus;
    this.contactText = contactText;
    this.openTalkScreenButton = openTalkScreenButton;
    this.profileAndStatusGroup = profileAndStatusGroup;
    this.profileGroup = profileGroup;
    this.profilePicture = profilePicture;
    this.profileStatus = profileStatus;
    this.pttButton = pttButton;
    this.pttConnecting = pttConnecting;
    this.pttFrame = pttFrame;
    this.pttImage = pttImage;
    this.topGroup = topGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationViewExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationViewExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so LayoutInflater returns the new root rather than parent. Attachment
    // happens separately below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.notification_view_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationViewExpandedBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single failure exit: each check breaks out with id still holding
    // the id just searched, so the exception reports the first missing view. For example, if
    // profileGroup is absent, lookups stop there and the ids after it are never searched.
    missingId: {
      id = R.id.contactIcon;
      ImageView contactIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.contactName;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contactStatus;
      ImageView contactStatus = ViewBindings.findChildViewById(rootView, id);
      if (contactStatus == null) {
        break missingId;
      }

      id = R.id.contactText;
      TextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.openTalkScreenButton;
      LinearLayout openTalkScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (openTalkScreenButton == null) {
        break missingId;
      }

      id = R.id.profileAndStatusGroup;
      FrameLayout profileAndStatusGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileAndStatusGroup == null) {
        break missingId;
      }

      id = R.id.profileGroup;
      FrameLayout profileGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileGroup == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.profileStatus;
      ImageView profileStatus = ViewBindings.findChildViewById(rootView, id);
      if (profileStatus == null) {
        break missingId;
      }

      id = R.id.pttButton;
      ImageButton pttButton = ViewBindings.findChildViewById(rootView, id);
      if (pttButton == null) {
        break missingId;
      }

      id = R.id.pttConnecting;
      ProgressBar pttConnecting = ViewBindings.findChildViewById(rootView, id);
      if (pttConnecting == null) {
        break missingId;
      }

      id = R.id.pttFrame;
      FrameLayout pttFrame = ViewBindings.findChildViewById(rootView, id);
      if (pttFrame == null) {
        break missingId;
      }

      id = R.id.pttImage;
      ImageView pttImage = ViewBindings.findChildViewById(rootView, id);
      if (pttImage == null) {
        break missingId;
      }

      id = R.id.topGroup;
      // Found as a plain View because its type matters only to the nested bind, which casts it to
      // LinearLayout.
      View topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
        break missingId;
      }
      // Fails with its own exception if the nested view lacks any of its children, and that
      // exception names the nested id, not topGroup.
      NotificationViewBinding binding_topGroup = NotificationViewBinding.bind(topGroup);

      // rootView must be a LinearLayout. The cast happens only after all lookups, including the
      // nested bind, have succeeded.
      return new NotificationViewExpandedBinding((LinearLayout) rootView, contactIcon, contactName,
          contactStatus, contactText, openTalkScreenButton, profileAndStatusGroup, profileGroup,
          profilePicture, profileStatus, pttButton, pttConnecting, pttFrame, pttImage,
          binding_topGroup);
    }
    // Reached only through a break, so id is the last value assigned before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
