/*
 * Holds references to the views that bind looks up under the R.layout.activity_profile hierarchy,
 * so callers reach them through final fields instead of repeated id searches. Every path ends in
 * bind. The two inflate overloads inflate the layout and pass its root to bind, and bind can also
 * be called directly on a root inflated elsewhere. bind resolves each required id in a fixed
 * order. Only when every lookup succeeds does it hand the results to the private constructor, in
 * that same order. The first missing id aborts with a NullPointerException that names it. Once
 * built, an instance never changes its fields, while the views it points to stay owned by their
 * hierarchy.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ProfileFrameLayout;
import com.seldezo.ui.ProfileImageView;
import com.seldezo.ui.ScrollViewEx;
import com.seldezo.ui.SlidingLinearLayout;
import com.seldezo.ui.TextViewUpperCase;
import com.seldezo.ui.widget.LabeledModeControlledButton;
import com.seldezo.ui.widget.LabeledModeControlledCompoundButton;
import com.seldezo.ui.widget.LabeledModeControlledEditText;
import com.seldezo.ui.widget.LabeledModeControlledIntSpinner;

/**
 * Implementing ViewBinding lets code that accepts any binding get the root through getRoot.
 * Instances come only from bind, because the constructor is private, so each field below was
 * checked non-null before it was stored.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Set from the root passed to bind after a cast to LinearLayout, and exposed only through
   * getRoot. The view references below are public final instead. A root of another type never
   * reaches this field, because the cast in bind throws first.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LabeledModeControlledEditText profileAboutEdit;

  @NonNull
  public final LinearLayout profileAccountActions;

  @NonNull
  public final Button profileAccountBlockedUsers;

  @NonNull
  public final Button profileAccountDelete;

  @NonNull
  public final Button profileAccountPassword;

  @NonNull
  public final Button profileAccountPrivateInfo;

  @NonNull
  public final LinearLayout profileButtons;

  @NonNull
  public final ImageView profileChangePicture;

  /**
   * Typed as the project's LabeledModeControlledIntSpinner, so bind requires the view under
   * profile_channel_adm_int_time_spinner to be an instance of that class. The other spinner fields
   * below carry the same type and the same requirement.
   */
  @NonNull
  public final LabeledModeControlledIntSpinner profileChannelAdmIntTimeSpinner;

  @NonNull
  public final LinearLayout profileChannelAdminActions;

  @NonNull
  public final Button profileChannelAdminAdmin;

  @NonNull
  public final Button profileChannelAdminAlert;

  @NonNull
  public final Button profileChannelAdminBlock;

  @NonNull
  public final Button profileChannelAdminClose;

  @NonNull
  public final Button profileChannelAdminModer;

  @NonNull
  public final Button profileChannelAdminMuted;

  @NonNull
  public final Button profileChannelAdminTrust;

  /**
   * The check fields use LabeledModeControlledCompoundButton, a different type from the
   * LabeledModeControlledButton fields such as profileChannelCategoriesButton. A layout that swaps
   * one kind for the other fails in bind with a ClassCastException.
   */
  @NonNull
  public final LabeledModeControlledCompoundButton profileChannelAllowAnonymousListenersCheck;

  @NonNull
  public final LabeledModeControlledCompoundButton profileChannelAllowTalkingToAdminCheck;

  @NonNull
  public final LabeledModeControlledButton profileChannelCategoriesButton;

  @NonNull
  public final LabeledModeControlledIntSpinner profileChannelImagesSpinner;

  @NonNull
  public final LabeledModeControlledCompoundButton profileChannelLocationsCheck;

  @NonNull
  public final TextView profileChannelOwnerLabel;

  @NonNull
  public final TextView profileChannelOwnerText;

  @NonNull
  public final LabeledModeControlledCompoundButton profileChannelPasswordCheck;

  /**
   * Unlike the other edit fields, which are LabeledModeControlledEditText, this one is a plain
   * EditText. Only EditText methods are reachable through it without a cast.
   */
  @NonNull
  public final EditText profileChannelPasswordEdit;

  @NonNull
  public final LabeledModeControlledCompoundButton profileChannelRequireVerifiedEmailCheck;

  @NonNull
  public final LabeledModeControlledIntSpinner profileChannelRequireVerifiedPhoneSpinner;

  @NonNull
  public final TextView profileChannelSubscribersLabel;

  @NonNull
  public final TextView profileChannelSubscribersText;

  @NonNull
  public final LabeledModeControlledIntSpinner profileChannelTextsSpinner;

  @NonNull
  public final LabeledModeControlledIntSpinner profileChannelTypeSpinner;

  @NonNull
  public final LinearLayout profileChannelUserActions;

  @NonNull
  public final Button profileChannelUserActionsAddAdmin;

  @NonNull
  public final Button profileChannelUserActionsAddBlock;

  /**
   * A LinearLayout placed among the user action Buttons only because of alphabetical id order. The
   * same holds for profileChannelUserActionsAddGagButtons, so constructor arguments at these
   * positions differ in type from their neighbours.
   */
  @NonNull
  public final LinearLayout profileChannelUserActionsAddBlockButtons;

  @NonNull
  public final Button profileChannelUserActionsAddGag;

  @NonNull
  public final LinearLayout profileChannelUserActionsAddGagButtons;

  @NonNull
  public final Button profileChannelUserActionsAddModer;

  @NonNull
  public final Button profileChannelUserActionsAddMute;

  @NonNull
  public final Button profileChannelUserActionsAddTrust;

  @NonNull
  public final Button profileChannelUserActionsKick;

  @NonNull
  public final Button profileChannelUserActionsRemAdmin;

  @NonNull
  public final Button profileChannelUserActionsRemBlock;

  @NonNull
  public final Button profileChannelUserActionsRemGag;

  @NonNull
  public final Button profileChannelUserActionsRemModer;

  @NonNull
  public final Button profileChannelUserActionsRemMute;

  @NonNull
  public final Button profileChannelUserActionsRemTrust;

  /**
   * The two tmp fields are ImageButton, not Button, so they accept no text-related Button calls.
   * bind looks them up with that narrower type.
   */
  @NonNull
  public final ImageButton profileChannelUserActionsTmpBlock;

  @NonNull
  public final ImageButton profileChannelUserActionsTmpGag;

  @NonNull
  public final LabeledModeControlledIntSpinner profileChannelUsrIntTimeSpinner;

  @NonNull
  public final LabeledModeControlledCompoundButton profileChannelVotingCheck;

  @NonNull
  public final Button profileCheckPathButton;

  @NonNull
  public final LinearLayout profileCollapse;

  /**
   * Held as the project's TextViewUpperCase type, even though the id ends in button.
   */
  @NonNull
  public final TextViewUpperCase profileCollapseButton;

  @NonNull
  public final LinearLayout profileContactRequestActions;

  @NonNull
  public final Button profileContactRequestActionsAccept;

  @NonNull
  public final Button profileContactRequestActionsBlock;

  @NonNull
  public final Button profileContactRequestActionsDecline;

  @NonNull
  public final Button profileContactRequestActionsRemove;

  @NonNull
  public final Button profileContactRequestActionsUnblock;

  @NonNull
  public final Button profileDone;

  @NonNull
  public final LabeledModeControlledButton profileLanguagesButton;

  @NonNull
  public final LabeledModeControlledEditText profileLocationEdit;

  @NonNull
  public final LabeledModeControlledEditText profileNameEdit;

  @NonNull
  public final LabeledModeControlledEditText profilePathEdit;

  @NonNull
  public final LinearLayout profilePathLayout;

  /**
   * profilePicture and profilePictureWrapper use the project classes ProfileImageView and
   * ProfileFrameLayout. bind therefore rejects plain ImageView or FrameLayout views under those
   * ids with a ClassCastException.
   */
  @NonNull
  public final ProfileImageView profilePicture;

  @NonNull
  public final ProfileFrameLayout profilePictureWrapper;

  @NonNull
  public final ImageView profileReportProfile;

  /**
   * Typed as ScrollViewEx, and profileToolbar below as SlidingLinearLayout. Methods specific to
   * those classes are available on these fields directly, with no cast needed.
   */
  @NonNull
  public final ScrollViewEx profileScroll;

  @NonNull
  public final ImageView profileShareChannel;

  @NonNull
  public final SlidingLinearLayout profileToolbar;

  @NonNull
  public final TextView profileUserMemberSinceLabel;

  @NonNull
  public final TextView profileUserMemberSinceText;

  @NonNull
  public final LabeledModeControlledEditText profileUserNameEdit;

  @NonNull
  public final TextView profileUserVolumeLabel;

  /**
   * The only SeekBar in the binding. It sits between the volume label and value TextViews in both
   * field order and lookup order.
   */
  @NonNull
  public final SeekBar profileUserVolumeSb;

  @NonNull
  public final TextView profileUserVolumeValue;

  @NonNull
  public final ImageView profileViewQrCode;

  /**
   * Holds a nested binding object rather than a View. bind builds it from the view found under
   * profile_warning_view, and the raw view itself is not kept as a field here.
   */
  @NonNull
  public final ProfileInfoViewBinding profileWarningView;

  @NonNull
  public final LabeledModeControlledEditText profileWebsiteEdit;

  /**
   * Only bind calls this, and it passes views that have already passed its null checks, so nothing
   * here validates arguments. Many parameters share a type, such as the long runs of Button.
   * Swapping two of them still compiles but puts a view under the wrong field, so the parameters,
   * the assignments and the call in bind must stay in one order.
   */
  private ActivityProfileBinding(@NonNull LinearLayout rootView,
      @NonNull LabeledModeControlledEditText profileAboutEdit,
      @NonNull LinearLayout profileAccountActions, @NonNull Button profileAccountBlockedUsers,
      @NonNull Button profileAccountDelete, @NonNull Button profileAccountPassword,
      @NonNull Button profileAccountPrivateInfo, @NonNull LinearLayout profileButtons,
      @NonNull ImageView profileChangePicture,
      @NonNull LabeledModeControlledIntSpinner profileChannelAdmIntTimeSpinner,
      @NonNull LinearLayout profileChannelAdminActions, @NonNull Button profileChannelAdminAdmin,
      @NonNull Button profileChannelAdminAlert, @NonNull Button profileChannelAdminBlock,
      @NonNull Button profileChannelAdminClose, @NonNull Button profileChannelAdminModer,
      @NonNull Button profileChannelAdminMuted, @NonNull Button profileChannelAdminTrust,
      @NonNull LabeledModeControlledCompoundButton profileChannelAllowAnonymousListenersCheck,
      @NonNull LabeledModeControlledCompoundButton profileChannelAllowTalkingToAdminCheck,
      @NonNull LabeledModeControlledButton profileChannelCategoriesButton,
      @NonNull LabeledModeControlledIntSpinner profileChannelImagesSpinner,
      @NonNull LabeledModeControlledCompoundButton profileChannelLocationsCheck,
      @NonNull TextView profileChannelOwnerLabel, @NonNull TextView profileChannelOwnerText,
      @NonNull LabeledModeControlledCompoundButton profileChannelPasswordCheck,
      @NonNull EditText profileChannelPasswordEdit,
      @NonNull LabeledModeControlledCompoundButton profileChannelRequireVerifiedEmailCheck,
      @NonNull LabeledModeControlledIntSpinner profileChannelRequireVerifiedPhoneSpinner,
      @NonNull TextView profileChannelSubscribersLabel,
      @NonNull TextView profileChannelSubscribersText,
      @NonNull LabeledModeControlledIntSpinner profileChannelTextsSpinner,
      @NonNull LabeledModeControlledIntSpinner profileChannelTypeSpinner,
      @NonNull LinearLayout profileChannelUserActions,
      @NonNull Button profileChannelUserActionsAddAdmin,
      @NonNull Button profileChannelUserActionsAddBlock,
      @NonNull LinearLayout profileChannelUserActionsAddBlockButtons,
      @NonNull Button profileChannelUserActionsAddGag,
      @NonNull LinearLayout profileChannelUserActionsAddGagButtons,
      @NonNull Button profileChannelUserActionsAddModer,
      @NonNull Button profileChannelUserActionsAddMute,
      @NonNull Button profileChannelUserActionsAddTrust,
      @NonNull Button profileChannelUserActionsKick,
      @NonNull Button profileChannelUserActionsRemAdmin,
      @NonNull Button profileChannelUserActionsRemBlock,
      @NonNull Button profileChannelUserActionsRemGag,
      @NonNull Button profileChannelUserActionsRemModer,
      @NonNull Button profileChannelUserActionsRemMute,
      @NonNull Button profileChannelUserActionsRemTrust,
      @NonNull ImageButton profileChannelUserActionsTmpBlock,
      @NonNull ImageButton profileChannelUserActionsTmpGag,
      @NonNull LabeledModeControlledIntSpinner profileChannelUsrIntTimeSpinner,
      @NonNull LabeledModeControlledCompoundButton profileChannelVotingCheck,
      @NonNull Button profileCheckPathButton, @NonNull LinearLayout profileCollapse,
      @NonNull TextViewUpperCase profileCollapseButton,
      @NonNull LinearLayout profileContactRequestActions,
      @NonNull Button profileContactRequestActionsAccept,
      @NonNull Button profileContactRequestActionsBlock,
      @NonNull Button profileContactRequestActionsDecline,
      @NonNull Button profileContactRequestActionsRemove,
      @NonNull Button profileContactRequestActionsUnblock, @NonNull Button profileDone,
      @NonNull LabeledModeControlledButton profileLanguagesButton,
      @NonNull LabeledModeControlledEditText profileLocationEdit,
      @NonNull LabeledModeControlledEditText profileNameEdit,
      @NonNull LabeledModeControlledEditText profilePathEdit,
      @NonNull LinearLayout profilePathLayout, @NonNull ProfileImageView profilePicture,
      @NonNull ProfileFrameLayout profilePictureWrapper, @NonNull ImageView profileReportProfile,
      @NonNull ScrollViewEx profileScroll, @NonNull ImageView profileShareChannel,
      @NonNull SlidingLinearLayout profileToolbar, @NonNull TextView profileUserMemberSinceLabel,
      @NonNull TextView profileUserMemberSinceText,
      @NonNull LabeledModeControlledEditText profileUserNameEdit,
      @NonNull TextView profileUserVolumeLabel, @NonNull SeekBar profileUserVolumeSb,
      @NonNull TextView profileUserVolumeValue, @NonNull ImageView profileViewQrCode,
      @NonNull ProfileInfoViewBinding profileWarningView,
      @NonNull LabeledModeControlledEditText profileWebsiteEdit) {
    // Plain assignments with no side effects; their order matters only for keeping them easy to
    // check against the parameter list.
    this.rootView = rootView;
    this.profileAboutEdit = profileAboutEdit;
    this.profileAccountActions = profileAccountActions;
    this.profileAccountBlockedUsers = profileAccountBlockedUsers;
    this.profileAccountDelete = profileAccountDelete;
    this.profileAccountPassword = profileAccountPassword;
    this.profileAccountPrivateInfo = profileAccountPrivateInfo;
    this.profileButtons = profileButtons;
    this.profileChangePicture = profileChangePicture;
    this.profileChannelAdmIntTimeSpinner = profileChannelAdmIntTimeSpinner;
    this.profileChannelAdminActions = profileChannelAdminActions;
    this.profileChannelAdminAdmin = profileChannelAdminAdmin;
    this.profileChannelAdminAlert = profileChannelAdminAlert;
    this.profileChannelAdminBlock = profileChannelAdminBlock;
    this.profileChannelAdminClose = profileChannelAdminClose;
    this.profileChannelAdminModer = profileChannelAdminModer;
    this.profileChannelAdminMuted = profileChannelAdminMuted;
    this.profileChannelAdminTrust = profileChannelAdminTrust;
    this.profileChannelAllowAnonymousListenersCheck = profileChannelAllowAnonymousListenersCheck;
    this.profileChannelAllowTalkingToAdminCheck = profileChannelAllowTalkingToAdminCheck;
    this.profileChannelCategoriesButton = profileChannelCategoriesButton;
    this.profileChannelImagesSpinner = profileChannelImagesSpinner;
    this.profileChannelLocationsCheck = profileChannelLocationsCheck;
    this.profileChannelOwnerLabel = profileChannelOwnerLabel;
    this.profileChannelOwnerText = profileChannelOwnerText;
    this.profileChannelPasswordCheck = profileChannelPasswordCheck;
    this.profileChannelPasswordEdit = profileChannelPasswordEdit;
    this.profileChannelRequireVerifiedEmailCheck = profileChannelRequireVerifiedEmailCheck;
    this.profileChannelRequireVerifiedPhoneSpinner = profileChannelRequireVerifiedPhoneSpinner;
    this.profileChannelSubscribersLabel = profileChannelSubscribersLabel;
    this.profileChannelSubscribersText = profileChannelSubscribersText;
    this.profileChannelTextsSpinner = profileChannelTextsSpinner;
    this.profileChannelTypeSpinner = profileChannelTypeSpinner;
    this.profileChannelUserActions = profileChannelUserActions;
    this.profileChannelUserActionsAddAdmin = profileChannelUserActionsAddAdmin;
    this.profileChannelUserActionsAddBlock = profileChannelUserActionsAddBlock;
    this.profileChannelUserActionsAddBlockButtons = profileChannelUserActionsAddBlockButtons;
    this.profileChannelUserActionsAddGag = profileChannelUserActionsAddGag;
    this.profileChannelUserActionsAddGagButtons = profileChannelUserActionsAddGagButtons;
    this.profileChannelUserActionsAddModer = profileChannelUserActionsAddModer;
    this.profileChannelUserActionsAddMute = profileChannelUserActionsAddMute;
    this.profileChannelUserActionsAddTrust = profileChannelUserActionsAddTrust;
    this.profileChannelUserActionsKick = profileChannelUserActionsKick;
    this.profileChannelUserActionsRemAdmin = profileChannelUserActionsRemAdmin;
    this.profileChannelUserActionsRemBlock = profileChannelUserActionsRemBlock;
    this.profileChannelUserActionsRemGag = profileChannelUserActionsRemGag;
    this.profileChannelUserActionsRemModer = profileChannelUserActionsRemModer;
    this.profileChannelUserActionsRemMute = profileChannelUserActionsRemMute;
    this.profileChannelUserActionsRemTrust = profileChannelUserActionsRemTrust;
    this.profileChannelUserActionsTmpBlock = profileChannelUserActionsTmpBlock;
    this.profileChannelUserActionsTmpGag = profileChannelUserActionsTmpGag;
    this.profileChannelUsrIntTimeSpinner = profileChannelUsrIntTimeSpinner;
    this.profileChannelVotingCheck = profileChannelVotingCheck;
    this.profileCheckPathButton = profileCheckPathButton;
    this.profileCollapse = profileCollapse;
    this.profileCollapseButton = profileCollapseButton;
    this.profileContactRequestActions = profileContactRequestActions;
    this.profileContactRequestActionsAccept = profileContactRequestActionsAccept;
    this.profileContactRequestActionsBlock = profileContactRequestActionsBlock;
    this.profileContactRequestActionsDecline = profileContactRequestActionsDecline;
    this.profileContactRequestActionsRemove = profileContactRequestActionsRemove;
    this.profileContactRequestActionsUnblock = profileContactRequestActionsUnblock;
    this.profileDone = profileDone;
    this.profileLanguagesButton = profileLanguagesButton;
    this.profileLocationEdit = profileLocationEdit;
    this.profileNameEdit = profileNameEdit;
    this.profilePathEdit = profilePathEdit;
    this.profilePathLayout = profilePathLayout;
    this.profilePicture = profilePicture;
    this.profilePictureWrapper = profilePictureWrapper;
    this.profileReportProfile = profileReportProfile;
    this.profileScroll = profileScroll;
    this.profileShareChannel = profileShareChannel;
    this.profileToolbar = profileToolbar;
    this.profileUserMemberSinceLabel = profileUserMemberSinceLabel;
    this.profileUserMemberSinceText = profileUserMemberSinceText;
    this.profileUserNameEdit = profileUserNameEdit;
    this.profileUserVolumeLabel = profileUserVolumeLabel;
    this.profileUserVolumeSb = profileUserVolumeSb;
    this.profileUserVolumeValue = profileUserVolumeValue;
    this.profileViewQrCode = profileViewQrCode;
    // Stores the nested binding that bind created from the warning view, matching the field type.
    this.profileWarningView = profileWarningView;
    this.profileWebsiteEdit = profileWebsiteEdit;
  }

  /**
   * Narrowing the return type from View to LinearLayout lets callers use the root as a
   * LinearLayout without a cast. The same instance is returned on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for when no parent is available.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater builds no LayoutParams from the root element's
    // layout attributes. The returned root has no parent, so the caller must add getRoot to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it to build LayoutParams for the root even though
   * attaching is deferred. attachToParent true requires a non-null parent, because addView is then
   * called on it.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here regardless of attachToParent so that inflate returns the inflated root
    // itself. With true it would return parent, and bind would then search under the wrong view
    // and cast the wrong object.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // Attaching happens before binding, so if bind then throws, the root stays added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns whatever bind yields; its exceptions propagate unchanged to the caller of inflate.
    return bind(root);
  }

  /**
   * Accepts a root inflated by any means. The root must contain every id looked up below and must
   * itself be a LinearLayout. ViewBindings.findChildViewById searches the root's children and
   * their descendants, not the root itself. A root that is not a ViewGroup therefore fails at the
   * very first lookup and is reported as missing profile_about_edit.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first one missing stops the lookup and its id is reported.
    int id;
    // Every break jumps past the return to the code after this block, where id still holds the
    // identifier whose lookup failed. The locals declared inside go out of scope there, so id is
    // the only state the error path can use. The success path never falls out of the block,
    // because it ends in a return.
    missingId: {
      // Lookups run in the same alphabetical id order as the fields, and only the first missing id
      // is reported. If both profile_done and profile_website_edit were absent, the message would
      // name profile_done, and profile_website_edit would never be tried.
      id = R.id.profile_about_edit;
      // findChildViewById is generic, so its result is cast to the declared local type on
      // assignment. A view of a different class under this id throws ClassCastException here
      // instead of the missing-view message.
      LabeledModeControlledEditText profileAboutEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileAboutEdit == null) {
        break missingId;
      }

      // If an id occurs more than once under the root, the lookup returns the first match found
      // while walking the root's children in index order, each searched depth first. Later
      // duplicates are never bound.
      id = R.id.profile_account_actions;
      LinearLayout profileAccountActions = ViewBindings.findChildViewById(rootView, id);
      if (profileAccountActions == null) {
        break missingId;
      }

      id = R.id.profile_account_blocked_users;
      Button profileAccountBlockedUsers = ViewBindings.findChildViewById(rootView, id);
      if (profileAccountBlockedUsers == null) {
        break missingId;
      }

      id = R.id.profile_account_delete;
      Button profileAccountDelete = ViewBindings.findChildViewById(rootView, id);
      if (profileAccountDelete == null) {
        break missingId;
      }

      id = R.id.profile_account_password;
      Button profileAccountPassword = ViewBindings.findChildViewById(rootView, id);
      if (profileAccountPassword == null) {
        break missingId;
      }

      id = R.id.profile_account_private_info;
      Button profileAccountPrivateInfo = ViewBindings.findChildViewById(rootView, id);
      if (profileAccountPrivateInfo == null) {
        break missingId;
      }

      id = R.id.profile_buttons;
      LinearLayout profileButtons = ViewBindings.findChildViewById(rootView, id);
      if (profileButtons == null) {
        break missingId;
      }

      id = R.id.profile_change_picture;
      ImageView profileChangePicture = ViewBindings.findChildViewById(rootView, id);
      if (profileChangePicture == null) {
        break missingId;
      }

      id = R.id.profile_channel_adm_int_time_spinner;
      LabeledModeControlledIntSpinner profileChannelAdmIntTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdmIntTimeSpinner == null) {
        break missingId;
      }

      // Containers are required just like the buttons, and no lookup in this method is optional. A
      // layout variant that omits any one of these ids cannot be bound by this class.
      id = R.id.profile_channel_admin_actions;
      LinearLayout profileChannelAdminActions = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdminActions == null) {
        break missingId;
      }

      id = R.id.profile_channel_admin_admin;
      Button profileChannelAdminAdmin = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdminAdmin == null) {
        break missingId;
      }

      id = R.id.profile_channel_admin_alert;
      Button profileChannelAdminAlert = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdminAlert == null) {
        break missingId;
      }

      id = R.id.profile_channel_admin_block;
      Button profileChannelAdminBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdminBlock == null) {
        break missingId;
      }

      id = R.id.profile_channel_admin_close;
      Button profileChannelAdminClose = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdminClose == null) {
        break missingId;
      }

      id = R.id.profile_channel_admin_moder;
      Button profileChannelAdminModer = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdminModer == null) {
        break missingId;
      }

      id = R.id.profile_channel_admin_muted;
      Button profileChannelAdminMuted = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdminMuted == null) {
        break missingId;
      }

      id = R.id.profile_channel_admin_trust;
      Button profileChannelAdminTrust = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdminTrust == null) {
        break missingId;
      }

      // Each lookup searches the tree again from the root's children. Binding cost grows with both
      // the number of ids and the size of the hierarchy, because nothing here reuses an earlier
      // search.
      id = R.id.profile_channel_allow_anonymous_listeners_check;
      LabeledModeControlledCompoundButton profileChannelAllowAnonymousListenersCheck = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAllowAnonymousListenersCheck == null) {
        break missingId;
      }

      id = R.id.profile_channel_allow_talking_to_admin_check;
      LabeledModeControlledCompoundButton profileChannelAllowTalkingToAdminCheck = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAllowTalkingToAdminCheck == null) {
        break missingId;
      }

      id = R.id.profile_channel_categories_button;
      LabeledModeControlledButton profileChannelCategoriesButton = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelCategoriesButton == null) {
        break missingId;
      }

      id = R.id.profile_channel_images_spinner;
      LabeledModeControlledIntSpinner profileChannelImagesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelImagesSpinner == null) {
        break missingId;
      }

      id = R.id.profile_channel_locations_check;
      LabeledModeControlledCompoundButton profileChannelLocationsCheck = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelLocationsCheck == null) {
        break missingId;
      }

      id = R.id.profile_channel_owner_label;
      TextView profileChannelOwnerLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelOwnerLabel == null) {
        break missingId;
      }

      id = R.id.profile_channel_owner_text;
      TextView profileChannelOwnerText = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelOwnerText == null) {
        break missingId;
      }

      id = R.id.profile_channel_password_check;
      LabeledModeControlledCompoundButton profileChannelPasswordCheck = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelPasswordCheck == null) {
        break missingId;
      }

      // The class check here is against EditText, so any EditText subclass under
      // profile_channel_password_edit is accepted. The neighbouring edit lookups demand
      // LabeledModeControlledEditText.
      id = R.id.profile_channel_password_edit;
      EditText profileChannelPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelPasswordEdit == null) {
        break missingId;
      }

      id = R.id.profile_channel_require_verified_email_check;
      LabeledModeControlledCompoundButton profileChannelRequireVerifiedEmailCheck = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelRequireVerifiedEmailCheck == null) {
        break missingId;
      }

      id = R.id.profile_channel_require_verified_phone_spinner;
      LabeledModeControlledIntSpinner profileChannelRequireVerifiedPhoneSpinner = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelRequireVerifiedPhoneSpinner == null) {
        break missingId;
      }

      id = R.id.profile_channel_subscribers_label;
      TextView profileChannelSubscribersLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelSubscribersLabel == null) {
        break missingId;
      }

      id = R.id.profile_channel_subscribers_text;
      TextView profileChannelSubscribersText = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelSubscribersText == null) {
        break missingId;
      }

      id = R.id.profile_channel_texts_spinner;
      LabeledModeControlledIntSpinner profileChannelTextsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelTextsSpinner == null) {
        break missingId;
      }

      id = R.id.profile_channel_type_spinner;
      LabeledModeControlledIntSpinner profileChannelTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelTypeSpinner == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions;
      LinearLayout profileChannelUserActions = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActions == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_add_admin;
      Button profileChannelUserActionsAddAdmin = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsAddAdmin == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_add_block;
      Button profileChannelUserActionsAddBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsAddBlock == null) {
        break missingId;
      }

      // This LinearLayout lookup sits between Button lookups because add_block_buttons sorts right
      // after add_block. Reordering lookups to group by type would require the same reordering of
      // the constructor arguments.
      id = R.id.profile_channel_user_actions_add_block_buttons;
      LinearLayout profileChannelUserActionsAddBlockButtons = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsAddBlockButtons == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_add_gag;
      Button profileChannelUserActionsAddGag = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsAddGag == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_add_gag_buttons;
      LinearLayout profileChannelUserActionsAddGagButtons = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsAddGagButtons == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_add_moder;
      Button profileChannelUserActionsAddModer = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsAddModer == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_add_mute;
      Button profileChannelUserActionsAddMute = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsAddMute == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_add_trust;
      Button profileChannelUserActionsAddTrust = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsAddTrust == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_kick;
      Button profileChannelUserActionsKick = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsKick == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_rem_admin;
      Button profileChannelUserActionsRemAdmin = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsRemAdmin == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_rem_block;
      Button profileChannelUserActionsRemBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsRemBlock == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_rem_gag;
      Button profileChannelUserActionsRemGag = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsRemGag == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_rem_moder;
      Button profileChannelUserActionsRemModer = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsRemModer == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_rem_mute;
      Button profileChannelUserActionsRemMute = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsRemMute == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_rem_trust;
      Button profileChannelUserActionsRemTrust = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsRemTrust == null) {
        break missingId;
      }

      // tmp_block and tmp_gag must be ImageButton instances, unlike the Button lookups just before
      // them. A Button under either id fails the assignment with a ClassCastException.
      id = R.id.profile_channel_user_actions_tmp_block;
      ImageButton profileChannelUserActionsTmpBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsTmpBlock == null) {
        break missingId;
      }

      id = R.id.profile_channel_user_actions_tmp_gag;
      ImageButton profileChannelUserActionsTmpGag = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsTmpGag == null) {
        break missingId;
      }

      // profile_channel_usr_int_time_spinner sorts after the user_actions ids because "usr"
      // follows "use" ('r' comes after 'e'). That is why it is looked up after
      // profile_channel_user_actions_tmp_gag rather than next to
      // profile_channel_adm_int_time_spinner.
      id = R.id.profile_channel_usr_int_time_spinner;
      LabeledModeControlledIntSpinner profileChannelUsrIntTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUsrIntTimeSpinner == null) {
        break missingId;
      }

      id = R.id.profile_channel_voting_check;
      LabeledModeControlledCompoundButton profileChannelVotingCheck = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelVotingCheck == null) {
        break missingId;
      }

      id = R.id.profile_check_path_button;
      Button profileCheckPathButton = ViewBindings.findChildViewById(rootView, id);
      if (profileCheckPathButton == null) {
        break missingId;
      }

      id = R.id.profile_collapse;
      LinearLayout profileCollapse = ViewBindings.findChildViewById(rootView, id);
      if (profileCollapse == null) {
        break missingId;
      }

      // The lookup only requires an instance of TextViewUpperCase or a subclass. Which other
      // classes might also be acceptable depends on that type, which is not checked here.
      id = R.id.profile_collapse_button;
      TextViewUpperCase profileCollapseButton = ViewBindings.findChildViewById(rootView, id);
      if (profileCollapseButton == null) {
        break missingId;
      }

      id = R.id.profile_contact_request_actions;
      LinearLayout profileContactRequestActions = ViewBindings.findChildViewById(rootView, id);
      if (profileContactRequestActions == null) {
        break missingId;
      }

      id = R.id.profile_contact_request_actions_accept;
      Button profileContactRequestActionsAccept = ViewBindings.findChildViewById(rootView, id);
      if (profileContactRequestActionsAccept == null) {
        break missingId;
      }

      id = R.id.profile_contact_request_actions_block;
      Button profileContactRequestActionsBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileContactRequestActionsBlock == null) {
        break missingId;
      }

      id = R.id.profile_contact_request_actions_decline;
      Button profileContactRequestActionsDecline = ViewBindings.findChildViewById(rootView, id);
      if (profileContactRequestActionsDecline == null) {
        break missingId;
      }

      id = R.id.profile_contact_request_actions_remove;
      Button profileContactRequestActionsRemove = ViewBindings.findChildViewById(rootView, id);
      if (profileContactRequestActionsRemove == null) {
        break missingId;
      }

      id = R.id.profile_contact_request_actions_unblock;
      Button profileContactRequestActionsUnblock = ViewBindings.findChildViewById(rootView, id);
      if (profileContactRequestActionsUnblock == null) {
        break missingId;
      }

      // profile_done is looked up after the contact request ids and before
      // profile_languages_button, following the alphabetical order like every other id.
      id = R.id.profile_done;
      Button profileDone = ViewBindings.findChildViewById(rootView, id);
      if (profileDone == null) {
        break missingId;
      }

      id = R.id.profile_languages_button;
      LabeledModeControlledButton profileLanguagesButton = ViewBindings.findChildViewById(rootView, id);
      if (profileLanguagesButton == null) {
        break missingId;
      }

      id = R.id.profile_location_edit;
      LabeledModeControlledEditText profileLocationEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileLocationEdit == null) {
        break missingId;
      }

      id = R.id.profile_name_edit;
      LabeledModeControlledEditText profileNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileNameEdit == null) {
        break missingId;
      }

      id = R.id.profile_path_edit;
      LabeledModeControlledEditText profilePathEdit = ViewBindings.findChildViewById(rootView, id);
      if (profilePathEdit == null) {
        break missingId;
      }

      id = R.id.profile_path_layout;
      LinearLayout profilePathLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePathLayout == null) {
        break missingId;
      }

      // profile_picture precedes profile_picture_wrapper alphabetically, so the picture is checked
      // first whatever their nesting in the layout. Lookup order says nothing about which view
      // encloses which.
      id = R.id.profile_picture;
      ProfileImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.profile_picture_wrapper;
      ProfileFrameLayout profilePictureWrapper = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureWrapper == null) {
        break missingId;
      }

      id = R.id.profile_report_profile;
      ImageView profileReportProfile = ViewBindings.findChildViewById(rootView, id);
      if (profileReportProfile == null) {
        break missingId;
      }

      // profile_scroll is searched like every other id, from the root's children downward. The
      // views checked before it need not lie inside it.
      id = R.id.profile_scroll;
      ScrollViewEx profileScroll = ViewBindings.findChildViewById(rootView, id);
      if (profileScroll == null) {
        break missingId;
      }

      id = R.id.profile_share_channel;
      ImageView profileShareChannel = ViewBindings.findChildViewById(rootView, id);
      if (profileShareChannel == null) {
        break missingId;
      }

      // A view under profile_toolbar that is not a SlidingLinearLayout fails here with a
      // ClassCastException, not with the missing-view message.
      id = R.id.profile_toolbar;
      SlidingLinearLayout profileToolbar = ViewBindings.findChildViewById(rootView, id);
      if (profileToolbar == null) {
        break missingId;
      }

      id = R.id.profile_user_member_since_label;
      TextView profileUserMemberSinceLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileUserMemberSinceLabel == null) {
        break missingId;
      }

      id = R.id.profile_user_member_since_text;
      TextView profileUserMemberSinceText = ViewBindings.findChildViewById(rootView, id);
      if (profileUserMemberSinceText == null) {
        break missingId;
      }

      id = R.id.profile_user_name_edit;
      LabeledModeControlledEditText profileUserNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileUserNameEdit == null) {
        break missingId;
      }

      id = R.id.profile_user_volume_label;
      TextView profileUserVolumeLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileUserVolumeLabel == null) {
        break missingId;
      }

      // The volume SeekBar is fetched between its label and value views, matching the
      // constructor's parameter order for these three.
      id = R.id.profile_user_volume_sb;
      SeekBar profileUserVolumeSb = ViewBindings.findChildViewById(rootView, id);
      if (profileUserVolumeSb == null) {
        break missingId;
      }

      id = R.id.profile_user_volume_value;
      TextView profileUserVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (profileUserVolumeValue == null) {
        break missingId;
      }

      id = R.id.profile_view_qr_code;
      ImageView profileViewQrCode = ViewBindings.findChildViewById(rootView, id);
      if (profileViewQrCode == null) {
        break missingId;
      }

      // The warning view is fetched as a plain View, so its own class is not checked here. The
      // View is then handed to ProfileInfoViewBinding.bind, and that call's result, not the View,
      // goes to the constructor.
      id = R.id.profile_warning_view;
      View warningView = ViewBindings.findChildViewById(rootView, id);
      if (warningView == null) {
        break missingId;
      }
      // Runs only after the null check above has passed. Anything ProfileInfoViewBinding.bind
      // throws propagates unchanged, because nothing here catches it, and the remaining lookup for
      // profile_website_edit is then never attempted.
      ProfileInfoViewBinding profileWarningView = ProfileInfoViewBinding.bind(warningView);

      // Looked up last, after the nested binding is built. A failure inside that nested bind
      // therefore hides whether this id is present.
      id = R.id.profile_website_edit;
      LabeledModeControlledEditText profileWebsiteEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileWebsiteEdit == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, after every lookup has succeeded. A root of
      // another type that contains every id still fails, with ClassCastException rather than the
      // missing-view message. The arguments must follow the constructor's parameter order exactly.
      return new ActivityProfileBinding((LinearLayout) rootView, profileAboutEdit,
          profileAccountActions, profileAccountBlockedUsers, profileAccountDelete,
          profileAccountPassword, profileAccountPrivateInfo, profileButtons, profileChangePicture,
          profileChannelAdmIntTimeSpinner, profileChannelAdminActions, profileChannelAdminAdmin,
          profileChannelAdminAlert, profileChannelAdminBlock, profileChannelAdminClose,
          profileChannelAdminModer, profileChannelAdminMuted, profileChannelAdminTrust,
          profileChannelAllowAnonymousListenersCheck, profileChannelAllowTalkingToAdminCheck,
          profileChannelCategoriesButton, profileChannelImagesSpinner,
          profileChannelLocationsCheck, profileChannelOwnerLabel, profileChannelOwnerText,
          profileChannelPasswordCheck, profileChannelPasswordEdit,
          profileChannelRequireVerifiedEmailCheck, profileChannelRequireVerifiedPhoneSpinner,
          profileChannelSubscribersLabel, profileChannelSubscribersText,
          profileChannelTextsSpinner, profileChannelTypeSpinner, profileChannelUserActions,
          profileChannelUserActionsAddAdmin, profileChannelUserActionsAddBlock,
          profileChannelUserActionsAddBlockButtons, profileChannelUserActionsAddGag,
          profileChannelUserActionsAddGagButtons, profileChannelUserActionsAddModer,
          profileChannelUserActionsAddMute, profileChannelUserActionsAddTrust,
          profileChannelUserActionsKick, profileChannelUserActionsRemAdmin,
          profileChannelUserActionsRemBlock, profileChannelUserActionsRemGag,
          profileChannelUserActionsRemModer, profileChannelUserActionsRemMute,
          profileChannelUserActionsRemTrust, profileChannelUserActionsTmpBlock,
          profileChannelUserActionsTmpGag, profileChannelUsrIntTimeSpinner,
          profileChannelVotingCheck, profileCheckPathButton, profileCollapse, profileCollapseButton,
          profileContactRequestActions, profileContactRequestActionsAccept,
          profileContactRequestActionsBlock, profileContactRequestActionsDecline,
          profileContactRequestActionsRemove, profileContactRequestActionsUnblock, profileDone,
          profileLanguagesButton, profileLocationEdit, profileNameEdit, profilePathEdit,
          profilePathLayout, profilePicture, profilePictureWrapper, profileReportProfile,
          profileScroll, profileShareChannel, profileToolbar, profileUserMemberSinceLabel,
          profileUserMemberSinceText, profileUserNameEdit, profileUserVolumeLabel,
          profileUserVolumeSb, profileUserVolumeValue, profileViewQrCode, profileWarningView,
          profileWebsiteEdit);
    }
    // Reached only through a break, so id is the last value assigned, the one whose lookup failed.
    // getResourceName turns it into the package:type/entry form, and it throws
    // Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name. A missing profile_done
    // yields text ending in id/profile_done, which points to the first absent view in lookup
    // order, not to all of them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
