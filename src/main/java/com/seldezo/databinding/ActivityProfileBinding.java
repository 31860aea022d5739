/*
 * Binds the views of the profile layout to typed, final fields, so screen code can reach each
 * widget without doing its own lookups. Callers get an instance in one of two ways: through
 * inflate, which inflates the layout resource and can attach it to a parent, or through bind, when
 * a root view already exists. Every inflate call ends in bind. bind looks up each required child
 * by its resource ID and wraps one child in its own nested binding. Only then does it call the
 * private constructor, so a constructed object never has a null field. If any required child is
 * absent, bind throws instead of returning a partial binding.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ProfileFrameLayout;
import com.seldezo.ui.ProfileImageView;
import com.seldezo.ui.ScrollViewEx;
import com.seldezo.ui.SlidingLinearLayout;
import com.seldezo.ui.TextViewUpperCase;
import com.seldezo.ui.widget.LabeledModeControlledButton;
import com.seldezo.ui.widget.LabeledModeControlledCompoundButton;
import com.seldezo.ui.widget.LabeledModeControlledEditText;
import com.seldezo.ui.widget.LabeledModeControlledIntSpinner;

import app.resources.Layouts;
import app.resources.ViewIds;

/**
 * Implements ViewBinding, whose contract is getRoot. Instances cannot change after construction
 * and hold strong references to every bound view, so any holder that outlives the view hierarchy
 * keeps all of these views reachable.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the view it receives to LinearLayout, so a
   * root of any other class fails with ClassCastException before a binding is created.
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

  /**
   * Declared as a plain ImageView. Code that uses this field gets only the platform ImageView API,
   * even if the layout places a subclass at this ID.
   */
  @NonNull
  public final ImageView profileChangePicture;

  /**
   * One of several LabeledModeControlledIntSpinner fields. The cast in bind only succeeds if the
   * view at this ID is that class or a subclass of it.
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
   * Typed as the platform EditText, unlike the neighbouring text inputs, which are
   * LabeledModeControlledEditText. Callers of this field work with the plain EditText API only.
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

  @NonNull
  public final Button profileChannelUserActionsTmpBlock;

  @NonNull
  public final Button profileChannelUserActionsTmpGag;

  @NonNull
  public final LabeledModeControlledIntSpinner profileChannelUsrIntTimeSpinner;

  @NonNull
  public final LabeledModeControlledCompoundButton profileChannelVotingCheck;

  @NonNull
  public final Button profileCheckPathButton;

  @NonNull
  public final LinearLayout profileCollapse;

  /**
   * Typed as TextViewUpperCase rather than Button, even though its name says button. Click
   * handling goes through the ordinary View API on a text view.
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
   * A custom ProfileImageView, kept separate from the wrapper field below. The binding itself
   * never checks that one is placed inside the other.
   */
  @NonNull
  public final ProfileImageView profilePicture;

  @NonNull
  public final ProfileFrameLayout profilePictureWrapper;

  @NonNull
  public final ImageView profileReportProfile;

  /**
   * The scroll container is exposed as ScrollViewEx. Views inside it are still bound individually,
   * because each lookup in bind searches the whole subtree under the root.
   */
  @NonNull
  public final ScrollViewEx profileScroll;

  @NonNull
  public final ImageView profileShareChannel;

  /**
   * Exposed as SlidingLinearLayout. The cast in bind requires that class or a subclass at the
   * toolbar's ID.
   */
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
   * A platform SeekBar. Its value shown in the neighbouring text view is not linked to it here;
   * any syncing between them must be done by calling code.
   */
  @NonNull
  public final SeekBar profileUserVolumeSb;

  @NonNull
  public final TextView profileUserVolumeValue;

  @NonNull
  public final ImageView profileViewQrCode;

  /**
   * Holds a nested generated binding instead of a View. Callers reach the warning area's inner
   * views through this object, not by looking them up on the root.
   */
  @NonNull
  public final ProfileInfoViewBinding profileWarningView;

  /**
   * Last field in constructor order. Its lookup is also the last in bind, after the nested binding
   * for the warning view has already been built.
   */
  @NonNull
  public final LabeledModeControlledEditText profileWebsiteEdit;

  /**
   * Only bind calls this private constructor, passing views it has already checked for null, so no
   * argument is checked again here. The parameter order must match the argument list at the end of
   * bind exactly. Many neighbouring parameters share the Button type, so a swapped pair would
   * still compile and would wire fields to the wrong widgets without any error.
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
      @NonNull Button profileChannelUserActionsTmpBlock,
      @NonNull Button profileChannelUserActionsTmpGag,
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
    // Plain field copies with no logic. Adding a view means adding all of these in matching
    // positions: a field, a constructor parameter, an assignment here, a lookup in bind, and an
    // argument in the constructor call.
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
    // Stores the binding object built in bind, not the raw View found under profile_warning_view.
    this.profileWarningView = profileWarningView;
    this.profileWebsiteEdit = profileWebsiteEdit;
  }

  /**
   * Returns the same LinearLayout instance on every call. This is the view to pass to
   * setContentView or to add to a container, because the binding object itself is not a View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for a detached layout. It passes a null parent and false, so the root
   * gets no layout params from a parent and stays detached until the caller places it, for example
   * with setContentView(getRoot()).
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the code calls parent.addView on
   * it directly. When attachToParent is false, parent may be null and only shapes the layout
   * params the inflater gives the root.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent set to false, even when the caller wants attaching.
    // Asked to attach, LayoutInflater returns the parent instead of the layout root. Passing false
    // keeps root pointing at the layout's own top view, which bind later casts, while parent can
    // still supply layout params.
    View root = inflater.inflate(Layouts.activity_profile, parent, false);
    // Attaching is done after inflation by an explicit addView, which appends root as the parent's
    // last child. bind then runs on the already attached view, so if bind throws, root stays added
    // to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Sends every inflated root through bind, so both inflate overloads share a single lookup path
    // and a single failure mode with direct callers of bind.
    return bind(root);
  }

  /**
   * Works for any root whose subtree contains every required ID, whether inflate created it or it
   * came from elsewhere. Each child is found with ViewBindings.findChildViewById, which searches
   * the children of rootView rather than matching rootView itself. On success it returns a fully
   * populated binding; at the first missing ID it throws NullPointerException naming that ID's
   * resource.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is declared outside the labeled block so that
    // after a break it still names the view that was not found, and the error path can turn it
    // into a message.
    int id;
    // A labeled block used as a structured jump. Any failed lookup breaks out to the error path
    // below the block, and full success returns from inside it. Code after the block therefore
    // runs only on failure.
    missingId: {
      // The ID is stored before the lookup, never after. If this lookup returns null, the variable
      // already holds the right value for the error message; reversing the two lines would report
      // the previous view's ID.
      id = ViewIds.profile_about_edit;
      // findChildViewById is generic, so its result is cast to the declared local type on
      // assignment. A view that has this ID but a different class raises ClassCastException here
      // instead of the missing-view error.
      LabeledModeControlledEditText profileAboutEdit = ViewBindings.findChildViewById(rootView, id);
      // A null result means no child with this ID exists under rootView. The break skips every
      // later lookup, so only the first missing ID is reported even when several are absent.
      // Example: if profile_account_delete and profile_done were both missing, the exception would
      // name only profile_account_delete, because its lookup runs first.
      if (profileAboutEdit == null) {
        break missingId;
      }

      id = ViewIds.profile_account_actions;
      LinearLayout profileAccountActions = ViewBindings.findChildViewById(rootView, id);
      if (profileAccountActions == null) {
        break missingId;
      }

      id = ViewIds.profile_account_blocked_users;
      Button profileAccountBlockedUsers = ViewBindings.findChildViewById(rootView, id);
      if (profileAccountBlockedUsers == null) {
        break missingId;
      }

      id = ViewIds.profile_account_delete;
      Button profileAccountDelete = ViewBindings.findChildViewById(rootView, id);
      if (profileAccountDelete == null) {
        break missingId;
      }

      id = ViewIds.profile_account_password;
      Button profileAccountPassword = ViewBindings.findChildViewById(rootView, id);
      if (profileAccountPassword == null) {
        break missingId;
      }

      id = ViewIds.profile_account_private_info;
      Button profileAccountPrivateInfo = ViewBindings.findChildViewById(rootView, id);
      if (profileAccountPrivateInfo == null) {
        break missingId;
      }

      id = ViewIds.profile_buttons;
      LinearLayout profileButtons = ViewBindings.findChildViewById(rootView, id);
      if (profileButtons == null) {
        break missingId;
      }

      id = ViewIds.profile_change_picture;
      ImageView profileChangePicture = ViewBindings.findChildViewById(rootView, id);
      if (profileChangePicture == null) {
        break missingId;
      }

      // From here on, each view repeats the same three steps: set id, look up, check for null. A
      // new view needs all three, with the id assignment first, or a failure would be reported
      // under the wrong name.
      id = ViewIds.profile_channel_adm_int_time_spinner;
      LabeledModeControlledIntSpinner profileChannelAdmIntTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdmIntTimeSpinner == null) {
        break missingId;
      }

      // Containers get the same required-view check as leaf widgets. The binding treats layouts
      // and buttons alike, so a layout that drops a wrapping container breaks bind just as a
      // missing button would.
      id = ViewIds.profile_channel_admin_actions;
      LinearLayout profileChannelAdminActions = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdminActions == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_admin_admin;
      Button profileChannelAdminAdmin = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdminAdmin == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_admin_alert;
      Button profileChannelAdminAlert = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdminAlert == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_admin_block;
      Button profileChannelAdminBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdminBlock == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_admin_close;
      Button profileChannelAdminClose = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdminClose == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_admin_moder;
      Button profileChannelAdminModer = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdminModer == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_admin_muted;
      Button profileChannelAdminMuted = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdminMuted == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_admin_trust;
      Button profileChannelAdminTrust = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAdminTrust == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_allow_anonymous_listeners_check;
      LabeledModeControlledCompoundButton profileChannelAllowAnonymousListenersCheck = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAllowAnonymousListenersCheck == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_allow_talking_to_admin_check;
      LabeledModeControlledCompoundButton profileChannelAllowTalkingToAdminCheck = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelAllowTalkingToAdminCheck == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_categories_button;
      LabeledModeControlledButton profileChannelCategoriesButton = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelCategoriesButton == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_images_spinner;
      LabeledModeControlledIntSpinner profileChannelImagesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelImagesSpinner == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_locations_check;
      LabeledModeControlledCompoundButton profileChannelLocationsCheck = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelLocationsCheck == null) {
        break missingId;
      }

      // Label and value text views are separate required lookups. Neither one is derived from or
      // checked against the other, so removing one from the layout fails bind even if the other
      // remains.
      id = ViewIds.profile_channel_owner_label;
      TextView profileChannelOwnerLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelOwnerLabel == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_owner_text;
      TextView profileChannelOwnerText = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelOwnerText == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_password_check;
      LabeledModeControlledCompoundButton profileChannelPasswordCheck = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelPasswordCheck == null) {
        break missingId;
      }

      // Looked up and cast as the platform EditText. Only its class and presence matter here; no
      // input type or other attribute is checked.
      id = ViewIds.profile_channel_password_edit;
      EditText profileChannelPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelPasswordEdit == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_require_verified_email_check;
      LabeledModeControlledCompoundButton profileChannelRequireVerifiedEmailCheck = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelRequireVerifiedEmailCheck == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_require_verified_phone_spinner;
      LabeledModeControlledIntSpinner profileChannelRequireVerifiedPhoneSpinner = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelRequireVerifiedPhoneSpinner == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_subscribers_label;
      TextView profileChannelSubscribersLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelSubscribersLabel == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_subscribers_text;
      TextView profileChannelSubscribersText = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelSubscribersText == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_texts_spinner;
      LabeledModeControlledIntSpinner profileChannelTextsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelTextsSpinner == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_type_spinner;
      LabeledModeControlledIntSpinner profileChannelTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelTypeSpinner == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_user_actions;
      LinearLayout profileChannelUserActions = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActions == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_user_actions_add_admin;
      Button profileChannelUserActionsAddAdmin = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsAddAdmin == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_user_actions_add_block;
      Button profileChannelUserActionsAddBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsAddBlock == null) {
        break missingId;
      }

      // Button groups are looked up independently of the buttons named with the same prefix. The
      // binding does not check that the buttons actually sit inside these groups.
      id = ViewIds.profile_channel_user_actions_add_block_buttons;
      LinearLayout profileChannelUserActionsAddBlockButtons = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsAddBlockButtons == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_user_actions_add_gag;
      Button profileChannelUserActionsAddGag = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsAddGag == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_user_actions_add_gag_buttons;
      LinearLayout profileChannelUserActionsAddGagButtons = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsAddGagButtons == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_user_actions_add_moder;
      Button profileChannelUserActionsAddModer = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsAddModer == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_user_actions_add_mute;
      Button profileChannelUserActionsAddMute = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsAddMute == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_user_actions_add_trust;
      Button profileChannelUserActionsAddTrust = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsAddTrust == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_user_actions_kick;
      Button profileChannelUserActionsKick = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsKick == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_user_actions_rem_admin;
      Button profileChannelUserActionsRemAdmin = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsRemAdmin == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_user_actions_rem_block;
      Button profileChannelUserActionsRemBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsRemBlock == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_user_actions_rem_gag;
      Button profileChannelUserActionsRemGag = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsRemGag == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_user_actions_rem_moder;
      Button profileChannelUserActionsRemModer = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsRemModer == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_user_actions_rem_mute;
      Button profileChannelUserActionsRemMute = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsRemMute == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_user_actions_rem_trust;
      Button profileChannelUserActionsRemTrust = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsRemTrust == null) {
        break missingId;
      }

      // The temporary block and gag buttons have IDs of their own and are checked like the rest.
      // Nothing in bind links them to the add or remove buttons beside them.
      id = ViewIds.profile_channel_user_actions_tmp_block;
      Button profileChannelUserActionsTmpBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsTmpBlock == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_user_actions_tmp_gag;
      Button profileChannelUserActionsTmpGag = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUserActionsTmpGag == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_usr_int_time_spinner;
      LabeledModeControlledIntSpinner profileChannelUsrIntTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelUsrIntTimeSpinner == null) {
        break missingId;
      }

      id = ViewIds.profile_channel_voting_check;
      LabeledModeControlledCompoundButton profileChannelVotingCheck = ViewBindings.findChildViewById(rootView, id);
      if (profileChannelVotingCheck == null) {
        break missingId;
      }

      id = ViewIds.profile_check_path_button;
      Button profileCheckPathButton = ViewBindings.findChildViewById(rootView, id);
      if (profileCheckPathButton == null) {
        break missingId;
      }

      id = ViewIds.profile_collapse;
      LinearLayout profileCollapse = ViewBindings.findChildViewById(rootView, id);
      if (profileCollapse == null) {
        break missingId;
      }

      // The cast on assignment requires TextViewUpperCase or a subclass at this ID. A plain
      // TextView placed here in the layout would raise ClassCastException, not the missing-view
      // message.
      id = ViewIds.profile_collapse_button;
      TextViewUpperCase profileCollapseButton = ViewBindings.findChildViewById(rootView, id);
      if (profileCollapseButton == null) {
        break missingId;
      }

      id = ViewIds.profile_contact_request_actions;
      LinearLayout profileContactRequestActions = ViewBindings.findChildViewById(rootView, id);
      if (profileContactRequestActions == null) {
        break missingId;
      }

      id = ViewIds.profile_contact_request_actions_accept;
      Button profileContactRequestActionsAccept = ViewBindings.findChildViewById(rootView, id);
      if (profileContactRequestActionsAccept == null) {
        break missingId;
      }

      id = ViewIds.profile_contact_request_actions_block;
      Button profileContactRequestActionsBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileContactRequestActionsBlock == null) {
        break missingId;
      }

      id = ViewIds.profile_contact_request_actions_decline;
      Button profileContactRequestActionsDecline = ViewBindings.findChildViewById(rootView, id);
      if (profileContactRequestActionsDecline == null) {
        break missingId;
      }

      id = ViewIds.profile_contact_request_actions_remove;
      Button profileContactRequestActionsRemove = ViewBindings.findChildViewById(rootView, id);
      if (profileContactRequestActionsRemove == null) {
        break missingId;
      }

      id = ViewIds.profile_contact_request_actions_unblock;
      Button profileContactRequestActionsUnblock = ViewBindings.findChildViewById(rootView, id);
      if (profileContactRequestActionsUnblock == null) {
        break missingId;
      }

      // Required like every other view. Even a single action button missing from some layout
      // variant makes bind throw for that whole variant.
      id = ViewIds.profile_done;
      Button profileDone = ViewBindings.findChildViewById(rootView, id);
      if (profileDone == null) {
        break missingId;
      }

      id = ViewIds.profile_languages_button;
      LabeledModeControlledButton profileLanguagesButton = ViewBindings.findChildViewById(rootView, id);
      if (profileLanguagesButton == null) {
        break missingId;
      }

      id = ViewIds.profile_location_edit;
      LabeledModeControlledEditText profileLocationEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileLocationEdit == null) {
        break missingId;
      }

      id = ViewIds.profile_name_edit;
      LabeledModeControlledEditText profileNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileNameEdit == null) {
        break missingId;
      }

      id = ViewIds.profile_path_edit;
      LabeledModeControlledEditText profilePathEdit = ViewBindings.findChildViewById(rootView, id);
      if (profilePathEdit == null) {
        break missingId;
      }

      id = ViewIds.profile_path_layout;
      LinearLayout profilePathLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilePathLayout == null) {
        break missingId;
      }

      id = ViewIds.profile_picture;
      ProfileImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      // The wrapper is looked up by its own ID, separately from the picture. Both must be present
      // under rootView, but no parent-child relation between them is checked.
      id = ViewIds.profile_picture_wrapper;
      ProfileFrameLayout profilePictureWrapper = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureWrapper == null) {
        break missingId;
      }

      id = ViewIds.profile_report_profile;
      ImageView profileReportProfile = ViewBindings.findChildViewById(rootView, id);
      if (profileReportProfile == null) {
        break missingId;
      }

      // Found by searching the root's children and their descendants, so views nested inside this
      // scroll container are reachable by the other lookups too.
      id = ViewIds.profile_scroll;
      ScrollViewEx profileScroll = ViewBindings.findChildViewById(rootView, id);
      if (profileScroll == null) {
        break missingId;
      }

      id = ViewIds.profile_share_channel;
      ImageView profileShareChannel = ViewBindings.findChildViewById(rootView, id);
      if (profileShareChannel == null) {
        break missingId;
      }

      id = ViewIds.profile_toolbar;
      SlidingLinearLayout profileToolbar = ViewBindings.findChildViewById(rootView, id);
      if (profileToolbar == null) {
        break missingId;
      }

      id = ViewIds.profile_user_member_since_label;
      TextView profileUserMemberSinceLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileUserMemberSinceLabel == null) {
        break missingId;
      }

      id = ViewIds.profile_user_member_since_text;
      TextView profileUserMemberSinceText = ViewBindings.findChildViewById(rootView, id);
      if (profileUserMemberSinceText == null) {
        break missingId;
      }

      id = ViewIds.profile_user_name_edit;
      LabeledModeControlledEditText profileUserNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileUserNameEdit == null) {
        break missingId;
      }

      id = ViewIds.profile_user_volume_label;
      TextView profileUserVolumeLabel = ViewBindings.findChildViewById(rootView, id);
      if (profileUserVolumeLabel == null) {
        break missingId;
      }

      // Cast to the platform SeekBar. Any SeekBar subclass at this ID also passes.
      id = ViewIds.profile_user_volume_sb;
      SeekBar profileUserVolumeSb = ViewBindings.findChildViewById(rootView, id);
      if (profileUserVolumeSb == null) {
        break missingId;
      }

      id = ViewIds.profile_user_volume_value;
      TextView profileUserVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (profileUserVolumeValue == null) {
        break missingId;
      }

      id = ViewIds.profile_view_qr_code;
      ImageView profileViewQrCode = ViewBindings.findChildViewById(rootView, id);
      if (profileViewQrCode == null) {
        break missingId;
      }

      // Looked up as a plain View because it is not stored directly. Here only its presence is
      // checked, before it is handed to the nested binding.
      id = ViewIds.profile_warning_view;
      // Typed as View, so no class-specific cast can fail here. Any view type at this ID passes
      // this step.
      View profileWarningView = ViewBindings.findChildViewById(rootView, id);
      if (profileWarningView == null) {
        break missingId;
      }
      // ProfileInfoViewBinding.bind runs before the website lookup, so its work is already done
      // even if the next lookup fails and this method throws. Any exception it throws itself
      // propagates unchanged and bypasses the missing-ID message below.
      ProfileInfoViewBinding binding_profileWarningView = ProfileInfoViewBinding.bind(profileWarningView);

      // The final required lookup. Getting past this null check means every required view was
      // found.
      id = ViewIds.profile_website_edit;
      LabeledModeControlledEditText profileWebsiteEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileWebsiteEdit == null) {
        break missingId;
      }

      // Casts rootView to LinearLayout only after all lookups pass, so a root of the wrong class
      // fails with ClassCastException rather than a missing-view message. The arguments must
      // follow the constructor's parameter order exactly. The nested binding, not the raw warning
      // View, fills the warning view's slot.
      return new ActivityProfileBinding((LinearLayout) rootView, profileAboutEdit,
          profileAccountActions, profileAccountBlockedUsers, profileAccountDelete,
          profileAccountPassword, profileAccountPrivateInfo, profileButtons, profileChangePicture,
          profileChannelAdmIntTimeSpinner, profileChannelAdminActions, profileChannelAdminAdmin,
          profileChannelAdminAlert, profileChannelAdminBlock, profileChannelAdminClose,
          profileChannelAdminModer, profileChannelAdminMuted, profileChannelAdminTrust,
          profileChannelAllowAnonymousListenersCheck, profileChannelAllowTalkingToAdminCheck,
          profileChannelCategoriesButton, profileChannelImagesSpinner, profileChannelLocationsCheck,
          profileChannelOwnerLabel, profileChannelOwnerText, profileChannelPasswordCheck,
          profileChannelPasswordEdit, profileChannelRequireVerifiedEmailCheck,
          profileChannelRequireVerifiedPhoneSpinner, profileChannelSubscribersLabel,
          profileChannelSubscribersText, profileChannelTextsSpinner, profileChannelTypeSpinner,
          profileChannelUserActions, profileChannelUserActionsAddAdmin,
          profileChannelUserActionsAddBlock, profileChannelUserActionsAddBlockButtons,
          profileChannelUserActionsAddGag, profileChannelUserActionsAddGagButtons,
          profileChannelUserActionsAddModer, profileChannelUserActionsAddMute,
          profileChannelUserActionsAddTrust, profileChannelUserActionsKick,
          profileChannelUserActionsRemAdmin, profileChannelUserActionsRemBlock,
          profileChannelUserActionsRemGag, profileChannelUserActionsRemModer,
          profileChannelUserActionsRemMute, profileChannelUserActionsRemTrust,
          profileChannelUserActionsTmpBlock, profileChannelUserActionsTmpGag,
          profileChannelUsrIntTimeSpinner, profileChannelVotingCheck, profileCheckPathButton,
          profileCollapse, profileCollapseButton, profileContactRequestActions,
          profileContactRequestActionsAccept, profileContactRequestActionsBlock,
          profileContactRequestActionsDecline, profileContactRequestActionsRemove,
          profileContactRequestActionsUnblock, profileDone, profileLanguagesButton,
          profileLocationEdit, profileNameEdit, profilePathEdit, profilePathLayout, profilePicture,
          profilePictureWrapper, profileReportProfile, profileScroll, profileShareChannel,
          profileToolbar, profileUserMemberSinceLabel, profileUserMemberSinceText,
          profileUserNameEdit, profileUserVolumeLabel, profileUserVolumeSb, profileUserVolumeValue,
          profileViewQrCode, binding_profileWarningView, profileWebsiteEdit);
    }
    // Reached only through a break, so id holds the first ID whose lookup returned null.
    // getResourceName turns that integer into the resource's full name (package, type and entry),
    // which points straight at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, because every public field is
    // declared non-null. Example: if profile_done is absent and every earlier lookup succeeded, id
    // equals ViewIds.profile_done and the message ends with that ID's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
