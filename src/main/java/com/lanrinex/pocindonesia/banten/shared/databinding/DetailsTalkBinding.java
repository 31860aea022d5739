/*
 * Wraps the view tree of the details_talk layout and hands out typed references to twenty-nine of
 * its descendants plus the top LinearLayout. Callers either use inflate, which creates the tree
 * from the layout resource, optionally attaches it to a parent and passes it on, or call bind
 * directly on a tree they already have. bind resolves every id up front and either returns a fully
 * populated instance or throws, so holders never see a null field. Instances hold no state beyond
 * these final references.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.RoundButton;
import com.seldezo.ui.WrapContentHeightViewPager;

/**
 * All field references are final and set once by the private constructor, which only bind calls.
 */
public final class DetailsTalkBinding implements ViewBinding {
  /**
   * Kept as a LinearLayout because bind casts the received root to that type, and exposed only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and the following nine ImageButtonEx fields are each looked up by a distinct id in bind.
   * Their declared types must match the views in the layout, because a mismatch fails with a
   * ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final ImageButtonEx detailsButtonAlert;

  @NonNull
  public final ImageButtonEx detailsButtonAudio;

  @NonNull
  public final ImageButtonEx detailsButtonCarMode;

  @NonNull
  public final ImageButtonEx detailsButtonConnect;

  @NonNull
  public final ImageButtonEx detailsButtonDisconnect;

  @NonNull
  public final ImageButtonEx detailsButtonImage;

  @NonNull
  public final ImageButtonEx detailsButtonOptions;

  @NonNull
  public final ImageButtonEx detailsButtonProgress;

  @NonNull
  public final ImageButtonEx detailsButtonQos;

  @NonNull
  public final ImageButtonEx detailsButtonVox;

  @NonNull
  public final LinearLayout detailsButtonWrapper;

  /**
   * Typed as WrapContentHeightViewPager rather than a base pager type, so callers can use its own
   * methods without casting.
   */
  @NonNull
  public final WrapContentHeightViewPager detailsEmergenciesPager;

  @NonNull
  public final LinearLayout detailsEmergency;

  @NonNull
  public final Button detailsExitEmergencyButton;

  @NonNull
  public final TextView detailsSendingEmergencyText;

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
  public final LinearLayout sendingEmergency;

  @NonNull
  public final FrameLayout talkButtonWrapper;

  @NonNull
  public final TextView volume;

  /**
   * Private so that instances come only from bind, which passes the arguments in declaration order
   * after checking each for null. The thirty arguments must line up with the fields by position,
   * and since several share a type, a swap would still compile.
   */
  private DetailsTalkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButtonEx detailsButtonAlert, @NonNull ImageButtonEx detailsButtonAudio,
      @NonNull ImageButtonEx detailsButtonCarMode, @NonNull ImageButtonEx detailsButtonConnect,
      @NonNull ImageButtonEx detailsButtonDisconnect, @NonNull ImageButtonEx detailsButtonImage,
      @NonNull ImageButtonEx detailsButtonOptions, @NonNull ImageButtonEx detailsButtonProgress,
      @NonNull ImageButtonEx detailsButtonQos, @NonNull ImageButtonEx detailsButtonVox,
      @NonNull LinearLayout detailsButtonWrapper,
      @NonNull WrapContentHeightViewPager detailsEmergenciesPager,
      @NonNull LinearLayout detailsEmergency, @NonNull Button detailsExitEmergencyButton,
      @NonNull TextView detailsSendingEmergencyText,
      @NonNull LinearLayout detailsTalkUpsellBanner,
      @NonNull ImageViewEx detailsTalkUpsellBannerIcon,
      @NonNull TextView detailsTalkUpsellBannerMessage, @NonNull TextView detailsWarning,
      @NonNull LinearLayout detailsWarningWrapper, @NonNull FrameLayout dispatchBannerFrame,
      @NonNull ImageButtonEx nextEmergencyButton,
      @NonNull ImageButtonEx previousEmergencyButton,
      @NonNull LinearLayout receivingEmergency, @NonNull RoundButton roundButton,
      @NonNull Button sendEmergencyPortrait, @NonNull LinearLayout sendingEmergency,
      @NonNull FrameLayout talkButtonWrapper, @NonNull TextView volume) {
    this.rootView = rootView;
    this.detailsButtonAlert = detailsButtonAlert;
    this.detailsButtonAudio = detailsButtonAudio;
    this.detailsButtonCarMode = detailsButtonCarMode;
    this.detailsButtonConnect = detailsButtonConnect;
    this.detailsButtonDisconnect = detailsButtonDisconnect;
    this.detailsButtonImage = detailsButtonImage;
    this.detailsButtonOptions = detailsButtonOptions;
    this.detailsButtonProgress = detailsButtonProgress;
    this.detailsButtonQos = detailsButtonQos;
    this.detailsButtonVox = detailsButtonVox;
    this.detailsButtonWrapper = detailsButtonWrapper;
    this.detailsEmergenciesPager = detailsEmergenciesPager;
    this.detailsEmergency = detailsEmergency;
    this.detailsExitEmergencyButton = detailsExitEmergencyButton;
    this.detailsSendingEmergencyText = detailsSendingEmergencyText;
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
    this.sendingEmergency = sendingEmergency;
    this.talkButtonWrapper = talkButtonWrapper;
    this.volume = volume;
  }

  /**
   * Returns the same root instance that bind received, whether it came from inflate or from the
   * caller, so repeated calls give one view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. With a null parent the inflater creates no layout params for the
   * root, so the caller sets them or adds the root with params of its own.
   */
  @NonNull
  public static DetailsTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attach set to true it returns the
    // parent instead of the inflated root, and bind needs the root. The parent is still passed so
    // the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.details_talk, parent, false);
    // Attaching is done here by hand. Passing attachToParent as true with a null parent fails on
    // this call with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves all twenty-nine ids in a fixed order and stops at the first one that is absent. It
   * works on any view whose descendants carry these ids, not only one fresh from inflate.
   */
  @NonNull
  public static DetailsTalkBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Every null check leaves this block with break, which skips the return below and falls
    // through to the throw. The label and the later String local both use the name missingId,
    // which compiles because labels live in their own namespace.
    missingId: {
      id = R.id.details_button_alert;
      // ViewBindings.findChildViewById returns the matching view under rootView, or null when none
      // carries this id; that null is the case each check below handles.
      ImageButtonEx detailsButtonAlert = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonAlert == null) {
        break missingId;
      }

      id = R.id.details_button_audio;
      ImageButtonEx detailsButtonAudio = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonAudio == null) {
        break missingId;
      }

      id = R.id.details_button_car_mode;
      ImageButtonEx detailsButtonCarMode = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonCarMode == null) {
        break missingId;
      }

      id = R.id.details_button_connect;
      ImageButtonEx detailsButtonConnect = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonConnect == null) {
        break missingId;
      }

      id = R.id.details_button_disconnect;
      ImageButtonEx detailsButtonDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonDisconnect == null) {
        break missingId;
      }

      id = R.id.details_button_image;
      ImageButtonEx detailsButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonImage == null) {
        break missingId;
      }

      id = R.id.details_button_options;
      ImageButtonEx detailsButtonOptions = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonOptions == null) {
        break missingId;
      }

      id = R.id.details_button_progress;
      ImageButtonEx detailsButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonProgress == null) {
        break missingId;
      }

      id = R.id.details_button_qos;
      ImageButtonEx detailsButtonQos = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonQos == null) {
        break missingId;
      }

      id = R.id.details_button_vox;
      ImageButtonEx detailsButtonVox = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonVox == null) {
        break missingId;
      }

      id = R.id.details_button_wrapper;
      LinearLayout detailsButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonWrapper == null) {
        break missingId;
      }

      id = R.id.details_emergencies_pager;
      WrapContentHeightViewPager detailsEmergenciesPager = ViewBindings.findChildViewById(rootView, id);
      if (detailsEmergenciesPager == null) {
        break missingId;
      }

      id = R.id.details_emergency;
      LinearLayout detailsEmergency = ViewBindings.findChildViewById(rootView, id);
      if (detailsEmergency == null) {
        break missingId;
      }

      id = R.id.details_exit_emergency_button;
      Button detailsExitEmergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsExitEmergencyButton == null) {
        break missingId;
      }

      id = R.id.details_sending_emergency_text;
      TextView detailsSendingEmergencyText = ViewBindings.findChildViewById(rootView, id);
      if (detailsSendingEmergencyText == null) {
        break missingId;
      }

      id = R.id.details_talk_upsell_banner;
      LinearLayout detailsTalkUpsellBanner = ViewBindings.findChildViewById(rootView, id);
      if (detailsTalkUpsellBanner == null) {
        break missingId;
      }

      id = R.id.details_talk_upsell_banner_icon;
      ImageViewEx detailsTalkUpsellBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailsTalkUpsellBannerIcon == null) {
        break missingId;
      }

      id = R.id.details_talk_upsell_banner_message;
      TextView detailsTalkUpsellBannerMessage = ViewBindings.findChildViewById(rootView, id);
      if (detailsTalkUpsellBannerMessage == null) {
        break missingId;
      }

      id = R.id.details_warning;
      TextView detailsWarning = ViewBindings.findChildViewById(rootView, id);
      if (detailsWarning == null) {
        break missingId;
      }

      id = R.id.details_warning_wrapper;
      LinearLayout detailsWarningWrapper = ViewBindings.findChildViewById(rootView, id);
      if (detailsWarningWrapper == null) {
        break missingId;
      }

      // Checks run in order and stop at the first miss, so a layout lacking both this frame and
      // volume reports only dispatch_banner_frame. Once that is fixed, the next missing id
      // surfaces.
      id = R.id.dispatch_banner_frame;
      FrameLayout dispatchBannerFrame = ViewBindings.findChildViewById(rootView, id);
      if (dispatchBannerFrame == null) {
        break missingId;
      }

      id = R.id.next_emergency_button;
      ImageButtonEx nextEmergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (nextEmergencyButton == null) {
        break missingId;
      }

      id = R.id.previous_emergency_button;
      ImageButtonEx previousEmergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (previousEmergencyButton == null) {
        break missingId;
      }

      id = R.id.receiving_emergency;
      LinearLayout receivingEmergency = ViewBindings.findChildViewById(rootView, id);
      if (receivingEmergency == null) {
        break missingId;
      }

      id = R.id.round_button;
      RoundButton roundButton = ViewBindings.findChildViewById(rootView, id);
      if (roundButton == null) {
        break missingId;
      }

      id = R.id.send_emergency_portrait;
      Button sendEmergencyPortrait = ViewBindings.findChildViewById(rootView, id);
      if (sendEmergencyPortrait == null) {
        break missingId;
      }

      id = R.id.sending_emergency;
      LinearLayout sendingEmergency = ViewBindings.findChildViewById(rootView, id);
      if (sendingEmergency == null) {
        break missingId;
      }

      id = R.id.talk_button_wrapper;
      FrameLayout talkButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (talkButtonWrapper == null) {
        break missingId;
      }

      id = R.id.volume;
      TextView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups succeeded. The cast throws ClassCastException if
      // the root passed to bind is not a LinearLayout, so a layout whose top element changes type
      // breaks here rather than at any lookup.
      return new DetailsTalkBinding((LinearLayout) rootView, detailsButtonAlert, detailsButtonAudio,
          detailsButtonCarMode, detailsButtonConnect, detailsButtonDisconnect, detailsButtonImage,
          detailsButtonOptions, detailsButtonProgress, detailsButtonQos, detailsButtonVox,
          detailsButtonWrapper, detailsEmergenciesPager, detailsEmergency,
          detailsExitEmergencyButton, detailsSendingEmergencyText, detailsTalkUpsellBanner,
          detailsTalkUpsellBannerIcon, detailsTalkUpsellBannerMessage, detailsWarning,
          detailsWarningWrapper, dispatchBannerFrame, nextEmergencyButton, previousEmergencyButton,
          receivingEmergency, roundButton, sendEmergencyPortrait, sendingEmergency,
          talkButtonWrapper, volume);
    }
    // id still holds the value of the lookup that failed, since it is reassigned just before each
    // lookup. For example, a missing volume view yields a name of the form package:id/volume.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly filled binding, so no caller can hold a binding with
    // null fields. The message appends that resource name to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
