/*
 * Binds the expanded notification layout. inflate builds the tree, and bind resolves thirteen
 * direct child views by id plus one included top section, then passes them all to the private
 * constructor. The top section is not stored as a plain view but as a nested
 * NotificationViewBinding, made by running that class's bind on the included subtree. As a result,
 * the collapsed and expanded layouts share one set of title, description and status fields. Any
 * missing view, whether here or inside the included section, stops binding with a
 * NullPointerException that names the resource.
 */
package com.seldezo.databinding;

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

import app.resources.Layouts;
import app.resources.ViewIds;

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
   * Holds a binding rather than a view. Its getRoot gives the included LinearLayout, and its own
   * topGroup field refers to that same LinearLayout.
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
    // Convenience overload: the view is inflated detached, with no parent to provide layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationViewExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is left to the check below so that the
    // returned view is the layout root.
    View root = inflater.inflate(Layouts.notification_view_expanded, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationViewExpandedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, starting with contactIcon, and id is set before each one. On a
    // break, id therefore holds the first missing view's id. For example, if pttButton is missing,
    // the ten checks before it pass and the message names ViewIds.pttButton.
    missingId: {
      id = ViewIds.contactIcon;
      ImageView contactIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactIcon == null) {
        break missingId;
      }

      id = ViewIds.contactName;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = ViewIds.contactStatus;
      ImageView contactStatus = ViewBindings.findChildViewById(rootView, id);
      if (contactStatus == null) {
        break missingId;
      }

      id = ViewIds.contactText;
      TextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = ViewIds.openTalkScreenButton;
      LinearLayout openTalkScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (openTalkScreenButton == null) {
        break missingId;
      }

      id = ViewIds.profileAndStatusGroup;
      FrameLayout profileAndStatusGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileAndStatusGroup == null) {
        break missingId;
      }

      id = ViewIds.profileGroup;
      FrameLayout profileGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileGroup == null) {
        break missingId;
      }

      id = ViewIds.profilePicture;
      ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = ViewIds.profileStatus;
      ImageView profileStatus = ViewBindings.findChildViewById(rootView, id);
      if (profileStatus == null) {
        break missingId;
      }

      id = ViewIds.pttButton;
      ImageButton pttButton = ViewBindings.findChildViewById(rootView, id);
      if (pttButton == null) {
        break missingId;
      }

      id = ViewIds.pttConnecting;
      ProgressBar pttConnecting = ViewBindings.findChildViewById(rootView, id);
      if (pttConnecting == null) {
        break missingId;
      }

      id = ViewIds.pttFrame;
      FrameLayout pttFrame = ViewBindings.findChildViewById(rootView, id);
      if (pttFrame == null) {
        break missingId;
      }

      id = ViewIds.pttImage;
      ImageView pttImage = ViewBindings.findChildViewById(rootView, id);
      if (pttImage == null) {
        break missingId;
      }

      // Fetched as a plain View because its real type is checked later, inside
      // NotificationViewBinding.bind.
      id = ViewIds.topGroup;
      View topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
        break missingId;
      }
      // The nested bind checks its own seven children and casts this view to LinearLayout. If one
      // of those children is missing, it throws with that child's name, not topGroup's, because
      // the id variable here is not consulted.
      NotificationViewBinding topGroupBinding = NotificationViewBinding.bind(topGroup);

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new NotificationViewExpandedBinding((LinearLayout) rootView, contactIcon, contactName,
          contactStatus, contactText, openTalkScreenButton, profileAndStatusGroup, profileGroup,
          profilePicture, profileStatus, pttButton, pttConnecting, pttFrame, pttImage,
          topGroupBinding);
    }
    // This line is reached only by a break, so id is the failed lookup and getResourceName gives
    // its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
