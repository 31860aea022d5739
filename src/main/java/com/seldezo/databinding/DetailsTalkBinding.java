/*
 * Binds the view tree of the details_talk layout to typed fields, so callers can reach each view
 * without their own lookups. The inflate overloads inflate that layout, optionally add it to a
 * parent, and hand the root to bind. bind can also be called directly on a root that was inflated
 * elsewhere. bind looks up the views one by one below the root and stops at the first id that has
 * no view, throwing a NullPointerException that names it. Otherwise it passes every view to the
 * private constructor, and the resulting object holds only those references and no other state.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.RoundButton;
import com.seldezo.ui.WrapContentHeightViewPager;

import app.resources.Layouts;
import app.resources.ViewIds;

/**
 * Every field is final and set once by the constructor, and an instance can only be obtained
 * through bind, either directly or via inflate.
 */
public final class DetailsTalkBinding implements ViewBinding {
  /**
   * Root of the layout, exposed through getRoot. bind casts it to LinearLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is a descendant of rootView found by its id in bind. None is ever null,
   * because bind builds an instance only after every lookup has returned a view.
   */
  @NonNull
  public final ImageButtonEx detailsButtonAlert;

  @NonNull
  public final ImageButtonEx detailsButtonAudio;

  @NonNull
  public final ImageButtonEx detailsButtonCarMode;

  @NonNull
  public final ImageButtonEx detailsButtonImage;

  @NonNull
  public final ImageButtonEx detailsButtonOptions;

  @NonNull
  public final ImageButtonEx detailsButtonPttBluetooth;

  @NonNull
  public final ImageButtonEx detailsButtonQos;

  @NonNull
  public final ImageButtonEx detailsButtonVox;

  @NonNull
  public final LinearLayout detailsButtonWrapper;

  @NonNull
  public final ImageButtonEx detailsCancelEmergencyButton;

  /**
   * Declared with the custom pager type, so the view found under details_emergencies_pager must be
   * that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WrapContentHeightViewPager detailsEmergenciesPager;

  @NonNull
  public final LinearLayout detailsEmergency;

  @NonNull
  public final Button detailsExitEmergencyButton;

  @NonNull
  public final LinearLayout detailsSendLink;

  @NonNull
  public final Button detailsSendLinkButton;

  @NonNull
  public final TextView detailsSendLinkText;

  @NonNull
  public final TextView detailsSendingEmergencyText;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View detailsTalkBottomEdge;

  @NonNull
  public final LinearLayout detailsTalkUpsellBanner;

  @NonNull
  public final ImageViewEx detailsTalkUpsellBannerIcon;

  @NonNull
  public final TextView detailsTalkUpsellBannerMessage;

  @NonNull
  public final TextView detailsWarning;

  @NonNull
  public final LinearLayout detailsWarningWrapper;

  @NonNull
  public final FrameLayout dispatchBannerFrame;

  @NonNull
  public final ImageButtonEx nextEmergencyButton;

  @NonNull
  public final ImageButtonEx previousEmergencyButton;

  @NonNull
  public final LinearLayout receivingEmergency;

  @NonNull
  public final RoundButton roundButton;

  @NonNull
  public final Button sendEmergencyPortrait;

  @NonNull
  public final FrameLayout sendEmergencyPortraitWrapper;

  @NonNull
  public final LinearLayout sendingEmergency;

  @NonNull
  public final FrameLayout talkButtonWrapper;

  @NonNull
  public final ImageView upsellBadgePortrait;

  @NonNull
  public final TextView volume;

  /**
   * Takes the views by position, so bind must pass them in exactly this order. Many parameters
   * share the type ImageButtonEx, so a swapped pair still compiles but fills the wrong fields.
   */
  private DetailsTalkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButtonEx detailsButtonAlert, @NonNull ImageButtonEx detailsButtonAudio,
      @NonNull ImageButtonEx detailsButtonCarMode, @NonNull ImageButtonEx detailsButtonImage,
      @NonNull ImageButtonEx detailsButtonOptions,
      @NonNull ImageButtonEx detailsButtonPttBluetooth, @NonNull ImageButtonEx detailsButtonQos,
      @NonNull ImageButtonEx detailsButtonVox, @NonNull LinearLayout detailsButtonWrapper,
      @NonNull ImageButtonEx detailsCancelEmergencyButton,
      @NonNull WrapContentHeightViewPager detailsEmergenciesPager,
      @NonNull LinearLayout detailsEmergency, @NonNull Button detailsExitEmergencyButton,
      @NonNull LinearLayout detailsSendLink, @NonNull Button detailsSendLinkButton,
      @NonNull TextView detailsSendLinkText, @NonNull TextView detailsSendingEmergencyText,
      @NonNull View detailsTalkBottomEdge, @NonNull LinearLayout detailsTalkUpsellBanner,
      @NonNull ImageViewEx detailsTalkUpsellBannerIcon,
      @NonNull TextView detailsTalkUpsellBannerMessage, @NonNull TextView detailsWarning,
      @NonNull LinearLayout detailsWarningWrapper, @NonNull FrameLayout dispatchBannerFrame,
      @NonNull ImageButtonEx nextEmergencyButton,
      @NonNull ImageButtonEx previousEmergencyButton, @NonNull LinearLayout receivingEmergency,
      @NonNull RoundButton roundButton, @NonNull Button sendEmergencyPortrait,
      @NonNull FrameLayout sendEmergencyPortraitWrapper,
      @NonNull LinearLayout sendingEmergency, @NonNull FrameLayout talkButtonWrapper,
      @NonNull ImageView upsellBadgePortrait, @NonNull TextView volume) {
    // No checks are made here; the non-null guarantee comes from the lookups in bind.
    this.rootView = rootView;
    this.detailsButtonAlert = detailsButtonAlert;
    this.detailsButtonAudio = detailsButtonAudio;
    this.detailsButtonCarMode = detailsButtonCarMode;
    this.detailsButtonImage = detailsButtonImage;
    this.detailsButtonOptions = detailsButtonOptions;
    this.detailsButtonPttBluetooth = detailsButtonPttBluetooth;
    this.detailsButtonQos = detailsButtonQos;
    this.detailsButtonVox = detailsButtonVox;
    this.detailsButtonWrapper = detailsButtonWrapper;
    this.detailsCancelEmergencyButton = detailsCancelEmergencyButton;
    this.detailsEmergenciesPager = detailsEmergenciesPager;
    this.detailsEmergency = detailsEmergency;
    this.detailsExitEmergencyButton = detailsExitEmergencyButton;
    this.detailsSendLink = detailsSendLink;
    this.detailsSendLinkButton = detailsSendLinkButton;
    this.detailsSendLinkText = detailsSendLinkText;
    this.detailsSendingEmergencyText = detailsSendingEmergencyText;
    this.detailsTalkBottomEdge = detailsTalkBottomEdge;
    this.detailsTalkUpsellBanner = detailsTalkUpsellBanner;
    this.detailsTalkUpsellBannerIcon = detailsTalkUpsellBannerIcon;
    this.detailsTalkUpsellBannerMessage = detailsTalkUpsellBannerMessage;
    this.detailsWarning = detailsWarning;
    this.detailsWarningWrapper = detailsWarningWrapper;
    this.dispatchBannerFrame = dispatchBannerFrame;
    this.nextEmergencyButton = nextEmergencyButton;
    this.previousEmergencyButton = previousEmergencyButton;
    this.receivingEmergency = receivingEmergency;
    this.roundButton = roundButton;
    this.sendEmergencyPortrait = sendEmergencyPortrait;
    this.sendEmergencyPortraitWrapper = sendEmergencyPortraitWrapper;
    this.sendingEmergency = sendingEmergency;
    this.talkButtonWrapper = talkButtonWrapper;
    this.upsellBadgePortrait = upsellBadgePortrait;
    this.volume = volume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was handed to bind, which is the inflated layout root and not any
    // parent it was added to.
    return rootView;
  }

  @NonNull
  public static DetailsTalkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached. The caller must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from parent. The call still returns the inflated root rather than parent, which is the view
    // bind needs.
    View root = inflater.inflate(Layouts.details_talk, parent, false);
    // When attachToParent is true, parent must be non-null. The root is then added as the last
    // child of parent before any lookups run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view below rootView in a fixed order, and the first id that finds
   * nothing is reported in the exception. For example, if details_button_audio is absent, the
   * method never looks up details_button_car_mode or any later id.
   */
  @NonNull
  public static DetailsTalkBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    // id is written before each lookup, so at any break it still holds the id that failed. The
    // return at the end of this block is the only way out that skips the throw.
    missingId: {
      id = ViewIds.details_button_alert;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself. If two views share an id, the first match in child order wins. The
      // generic result is cast at the assignment, so a view of another class under this id throws
      // ClassCastException.
      ImageButtonEx detailsButtonAlert = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonAlert == null) {
        break missingId;
      }

      id = ViewIds.details_button_audio;
      ImageButtonEx detailsButtonAudio = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonAudio == null) {
        break missingId;
      }

      id = ViewIds.details_button_car_mode;
      ImageButtonEx detailsButtonCarMode = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonCarMode == null) {
        break missingId;
      }

      id = ViewIds.details_button_image;
      ImageButtonEx detailsButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonImage == null) {
        break missingId;
      }

      id = ViewIds.details_button_options;
      ImageButtonEx detailsButtonOptions = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonOptions == null) {
        break missingId;
      }

      id = ViewIds.details_button_ptt_bluetooth;
      ImageButtonEx detailsButtonPttBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonPttBluetooth == null) {
        break missingId;
      }

      id = ViewIds.details_button_qos;
      ImageButtonEx detailsButtonQos = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonQos == null) {
        break missingId;
      }

      id = ViewIds.details_button_vox;
      ImageButtonEx detailsButtonVox = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonVox == null) {
        break missingId;
      }

      id = ViewIds.details_button_wrapper;
      LinearLayout detailsButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonWrapper == null) {
        break missingId;
      }

      id = ViewIds.details_cancel_emergency_button;
      ImageButtonEx detailsCancelEmergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsCancelEmergencyButton == null) {
        break missingId;
      }

      // If this lookup fails, the views looked up earlier in this block are simply discarded;
      // nothing is partly bound.
      id = ViewIds.details_emergencies_pager;
      WrapContentHeightViewPager detailsEmergenciesPager = ViewBindings.findChildViewById(rootView, id);
      if (detailsEmergenciesPager == null) {
        break missingId;
      }

      id = ViewIds.details_emergency;
      LinearLayout detailsEmergency = ViewBindings.findChildViewById(rootView, id);
      if (detailsEmergency == null) {
        break missingId;
      }

      id = ViewIds.details_exit_emergency_button;
      Button detailsExitEmergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsExitEmergencyButton == null) {
        break missingId;
      }

      id = ViewIds.details_send_link;
      LinearLayout detailsSendLink = ViewBindings.findChildViewById(rootView, id);
      if (detailsSendLink == null) {
        break missingId;
      }

      id = ViewIds.details_send_link_button;
      Button detailsSendLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsSendLinkButton == null) {
        break missingId;
      }

      id = ViewIds.details_send_link_text;
      TextView detailsSendLinkText = ViewBindings.findChildViewById(rootView, id);
      if (detailsSendLinkText == null) {
        break missingId;
      }

      id = ViewIds.details_sending_emergency_text;
      TextView detailsSendingEmergencyText = ViewBindings.findChildViewById(rootView, id);
      if (detailsSendingEmergencyText == null) {
        break missingId;
      }

      // Any view type satisfies this lookup, since the local is declared as View.
      id = ViewIds.details_talk_bottom_edge;
      View detailsTalkBottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (detailsTalkBottomEdge == null) {
        break missingId;
      }

      id = ViewIds.details_talk_upsell_banner;
      LinearLayout detailsTalkUpsellBanner = ViewBindings.findChildViewById(rootView, id);
      if (detailsTalkUpsellBanner == null) {
        break missingId;
      }

      id = ViewIds.details_talk_upsell_banner_icon;
      ImageViewEx detailsTalkUpsellBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailsTalkUpsellBannerIcon == null) {
        break missingId;
      }

      id = ViewIds.details_talk_upsell_banner_message;
      TextView detailsTalkUpsellBannerMessage = ViewBindings.findChildViewById(rootView, id);
      if (detailsTalkUpsellBannerMessage == null) {
        break missingId;
      }

      id = ViewIds.details_warning;
      TextView detailsWarning = ViewBindings.findChildViewById(rootView, id);
      if (detailsWarning == null) {
        break missingId;
      }

      id = ViewIds.details_warning_wrapper;
      LinearLayout detailsWarningWrapper = ViewBindings.findChildViewById(rootView, id);
      if (detailsWarningWrapper == null) {
        break missingId;
      }

      id = ViewIds.dispatch_banner_frame;
      FrameLayout dispatchBannerFrame = ViewBindings.findChildViewById(rootView, id);
      if (dispatchBannerFrame == null) {
        break missingId;
      }

      id = ViewIds.next_emergency_button;
      ImageButtonEx nextEmergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (nextEmergencyButton == null) {
        break missingId;
      }

      id = ViewIds.previous_emergency_button;
      ImageButtonEx previousEmergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (previousEmergencyButton == null) {
        break missingId;
      }

      id = ViewIds.receiving_emergency;
      LinearLayout receivingEmergency = ViewBindings.findChildViewById(rootView, id);
      if (receivingEmergency == null) {
        break missingId;
      }

      // RoundButton is a custom class, so the layout must use it, or a subclass, under
      // round_button.
      id = ViewIds.round_button;
      RoundButton roundButton = ViewBindings.findChildViewById(rootView, id);
      if (roundButton == null) {
        break missingId;
      }

      id = ViewIds.send_emergency_portrait;
      Button sendEmergencyPortrait = ViewBindings.findChildViewById(rootView, id);
      if (sendEmergencyPortrait == null) {
        break missingId;
      }

      id = ViewIds.send_emergency_portrait_wrapper;
      FrameLayout sendEmergencyPortraitWrapper = ViewBindings.findChildViewById(rootView, id);
      if (sendEmergencyPortraitWrapper == null) {
        break missingId;
      }

      id = ViewIds.sending_emergency;
      LinearLayout sendingEmergency = ViewBindings.findChildViewById(rootView, id);
      if (sendingEmergency == null) {
        break missingId;
      }

      id = ViewIds.talk_button_wrapper;
      FrameLayout talkButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (talkButtonWrapper == null) {
        break missingId;
      }

      id = ViewIds.upsell_badge_portrait;
      ImageView upsellBadgePortrait = ViewBindings.findChildViewById(rootView, id);
      if (upsellBadgePortrait == null) {
        break missingId;
      }

      // Last lookup in the block; passing this check means every id above was found.
      id = ViewIds.volume;
      TextView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded. The cast throws ClassCastException if rootView
      // is not a LinearLayout, and that happens only after all the lookups have run.
      return new DetailsTalkBinding((LinearLayout) rootView, detailsButtonAlert, detailsButtonAudio,
          detailsButtonCarMode, detailsButtonImage, detailsButtonOptions, detailsButtonPttBluetooth,
          detailsButtonQos, detailsButtonVox, detailsButtonWrapper, detailsCancelEmergencyButton,
          detailsEmergenciesPager, detailsEmergency, detailsExitEmergencyButton, detailsSendLink,
          detailsSendLinkButton, detailsSendLinkText, detailsSendingEmergencyText,
          detailsTalkBottomEdge, detailsTalkUpsellBanner, detailsTalkUpsellBannerIcon,
          detailsTalkUpsellBannerMessage, detailsWarning, detailsWarningWrapper, dispatchBannerFrame,
          nextEmergencyButton, previousEmergencyButton, receivingEmergency, roundButton,
          sendEmergencyPortrait, sendEmergencyPortraitWrapper, sendingEmergency, talkButtonWrapper,
          upsellBadgePortrait, volume);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a missing view surfaces the same way as a null
    // dereference. The layout must contain every id above for bind to succeed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
