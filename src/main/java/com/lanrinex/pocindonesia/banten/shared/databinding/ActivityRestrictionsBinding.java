/*
 * Binds the restrictions layout, whose root is a ScrollViewEx holding eight checkboxes and one
 * lock button. The two inflate methods create the root from the layout, optionally add it to a
 * parent, and pass it to bind. bind searches for the nine children one after another and creates
 * the binding only when all are present. Callers read or change the checkboxes and the button
 * through the public final fields, which stay fixed for the life of the instance.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ScrollViewEx;

public final class ActivityRestrictionsBinding implements ViewBinding {
  @NonNull
  private final ScrollViewEx rootView;

  @NonNull
  public final AppCompatCheckBox restrictionsAddChannels;

  @NonNull
  public final AppCompatCheckBox restrictionsAddContacts;

  @NonNull
  public final AppCompatCheckBox restrictionsContactImages;

  @NonNull
  public final AppCompatCheckBox restrictionsContactRequests;

  @NonNull
  public final AppCompatCheckBox restrictionsCreateAccounts;

  @NonNull
  public final AppCompatCheckBox restrictionsFriendsImagesOnly;

  @NonNull
  public final AppCompatCheckBox restrictionsImages;

  /**
   * Unlike the other fields this is a Button, so the view with ID restrictions_lock must be a
   * Button or the cast in bind fails.
   */
  @NonNull
  public final Button restrictionsLock;

  @NonNull
  public final AppCompatCheckBox restrictionsTexting;

  /**
   * Private, so the only way to get an instance is through bind, which never passes a null
   * argument.
   */
  private ActivityRestrictionsBinding(@NonNull ScrollViewEx rootView,
      @NonNull AppCompatCheckBox restrictionsAddChannels,
      @NonNull AppCompatCheckBox restrictionsAddContacts,
      @NonNull AppCompatCheckBox restrictionsContactImages,
      @NonNull AppCompatCheckBox restrictionsContactRequests,
      @NonNull AppCompatCheckBox restrictionsCreateAccounts,
      @NonNull AppCompatCheckBox restrictionsFriendsImagesOnly,
      @NonNull AppCompatCheckBox restrictionsImages, @NonNull Button restrictionsLock,
      @NonNull AppCompatCheckBox restrictionsTexting) {
    this.rootView = rootView;
    this.restrictionsAddChannels = restrictionsAddChannels;
    this.restrictionsAddContacts = restrictionsAddContacts;
    this.restrictionsContactImages = restrictionsContactImages;
    this.restrictionsContactRequests = restrictionsContactRequests;
    this.restrictionsCreateAccounts = restrictionsCreateAccounts;
    this.restrictionsFriendsImagesOnly = restrictionsFriendsImagesOnly;
    this.restrictionsImages = restrictionsImages;
    this.restrictionsLock = restrictionsLock;
    this.restrictionsTexting = restrictionsTexting;
  }

  @Override
  @NonNull
  public ScrollViewEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestrictionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestrictionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_restrictions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestrictionsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the fixed order add_channels, add_contacts, contact_images, contact_requests,
    // create_accounts, friends_images_only, images, lock, texting. id always holds the ID being
    // looked up, so the exception names the first one absent from the layout.
    missingId: {
      id = R.id.restrictions_add_channels;
      AppCompatCheckBox restrictionsAddChannels = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (restrictionsAddChannels == null) {
        break missingId;
      }

      id = R.id.restrictions_add_contacts;
      AppCompatCheckBox restrictionsAddContacts = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (restrictionsAddContacts == null) {
        break missingId;
      }

      id = R.id.restrictions_contact_images;
      AppCompatCheckBox restrictionsContactImages = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (restrictionsContactImages == null) {
        break missingId;
      }

      id = R.id.restrictions_contact_requests;
      AppCompatCheckBox restrictionsContactRequests = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (restrictionsContactRequests == null) {
        break missingId;
      }

      id = R.id.restrictions_create_accounts;
      AppCompatCheckBox restrictionsCreateAccounts = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (restrictionsCreateAccounts == null) {
        break missingId;
      }

      // A view found under this ID but of another class is not treated as missing. The cast throws
      // ClassCastException instead of the NullPointerException below.
      id = R.id.restrictions_friends_images_only;
      AppCompatCheckBox restrictionsFriendsImagesOnly = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (restrictionsFriendsImagesOnly == null) {
        break missingId;
      }

      id = R.id.restrictions_images;
      AppCompatCheckBox restrictionsImages = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (restrictionsImages == null) {
        break missingId;
      }

      id = R.id.restrictions_lock;
      Button restrictionsLock = (Button) ViewBindings.findChildViewById(rootView, id);
      if (restrictionsLock == null) {
        break missingId;
      }

      id = R.id.restrictions_texting;
      AppCompatCheckBox restrictionsTexting = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (restrictionsTexting == null) {
        break missingId;
      }

      // The root cast requires the inflated layout's top view to be a ScrollViewEx.
      return new ActivityRestrictionsBinding((ScrollViewEx) rootView, restrictionsAddChannels,
          restrictionsAddContacts, restrictionsContactImages, restrictionsContactRequests,
          restrictionsCreateAccounts, restrictionsFriendsImagesOnly, restrictionsImages,
          restrictionsLock, restrictionsTexting);
    }
    // Only reached after a break, with id naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
