/*
 * Gives typed access to the audio-settings screen: seventeen required children under a
 * LinearLayout root, covering images, a nested LinearLayout, three seek bars, five SwitchEx
 * toggles, one SpinnerEx and five labels. Each inflate overload builds the tree and hands it to
 * bind, which is the only path to the private constructor. bind checks the children one by one in
 * alphabetical ID order and stops at the first absence, throwing with that ID's resource name.
 * Otherwise it passes all of them, in the same order, to the constructor, whose final fields never
 * change afterwards.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.SpinnerEx;
import com.seldezo.ui.SwitchEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivitySettingsAudioBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same view bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView autoVolumeLeft;

  @NonNull
  public final ImageView autoVolumeRight;

  /**
   * A container that bind treats like any leaf: it must exist under its ID, but its own contents
   * are not checked here beyond the IDs listed in bind.
   */
  @NonNull
  public final LinearLayout autoVolumeSection;

  @NonNull
  public final SeekBar autoVolumeSeekBar;

  @NonNull
  public final SwitchEx autoVolumeSwitch;

  @NonNull
  public final SpinnerEx legacyBluetoothSpinner;

  @NonNull
  public final TextView legacyBluetoothTitle;

  @NonNull
  public final SwitchEx noiseSuppressionSwitch;

  @NonNull
  public final SwitchEx playbackAgcSwitch;

  @NonNull
  public final TextView playbackGainLabel;

  @NonNull
  public final SeekBar playbackGainSeekBar;

  @NonNull
  public final TextView playbackTitle;

  @NonNull
  public final SwitchEx recordingAgcSwitch;

  @NonNull
  public final TextView recordingGainLabel;

  @NonNull
  public final SeekBar recordingGainSeekBar;

  @NonNull
  public final TextView recordingTitle;

  @NonNull
  public final SwitchEx smartBluetoothSwitch;

  /**
   * Takes the root and all seventeen children, already verified non-null by bind. The parameter
   * order must match the call in bind exactly, because several parameters share a type and a swap
   * would still compile.
   */
  private ActivitySettingsAudioBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView autoVolumeLeft, @NonNull ImageView autoVolumeRight,
      @NonNull LinearLayout autoVolumeSection, @NonNull SeekBar autoVolumeSeekBar,
      @NonNull SwitchEx autoVolumeSwitch, @NonNull SpinnerEx legacyBluetoothSpinner,
      @NonNull TextView legacyBluetoothTitle, @NonNull SwitchEx noiseSuppressionSwitch,
      @NonNull SwitchEx playbackAgcSwitch, @NonNull TextView playbackGainLabel,
      @NonNull SeekBar playbackGainSeekBar, @NonNull TextView playbackTitle,
      @NonNull SwitchEx recordingAgcSwitch, @NonNull TextView recordingGainLabel,
      @NonNull SeekBar recordingGainSeekBar, @NonNull TextView recordingTitle,
      @NonNull SwitchEx smartBluetoothSwitch) {
    this.rootView = rootView;
    this.autoVolumeLeft = autoVolumeLeft;
    this.autoVolumeRight = autoVolumeRight;
    this.autoVolumeSection = autoVolumeSection;
    this.autoVolumeSeekBar = autoVolumeSeekBar;
    this.autoVolumeSwitch = autoVolumeSwitch;
    this.legacyBluetoothSpinner = legacyBluetoothSpinner;
    this.legacyBluetoothTitle = legacyBluetoothTitle;
    this.noiseSuppressionSwitch = noiseSuppressionSwitch;
    this.playbackAgcSwitch = playbackAgcSwitch;
    this.playbackGainLabel = playbackGainLabel;
    this.playbackGainSeekBar = playbackGainSeekBar;
    this.playbackTitle = playbackTitle;
    this.recordingAgcSwitch = recordingAgcSwitch;
    this.recordingGainLabel = recordingGainLabel;
    this.recordingGainSeekBar = recordingGainSeekBar;
    this.recordingTitle = recordingTitle;
    this.smartBluetoothSwitch = smartBluetoothSwitch;
  }

  /**
   * The covariant return type lets callers use the root as a LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached, and its XML layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false resolves layout params for that parent, and
    // addView attaches only on request. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(Layouts.activity_settings_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsAudioBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Each block assigns id first and then looks it up, so a break always leaves id pointing at
      // the view that was missing. findChildViewById returns null when nothing matches.
      id = ViewIds.autoVolumeLeft;
      ImageView autoVolumeLeft = ViewBindings.findChildViewById(rootView, id);
      if (autoVolumeLeft == null) {
        break missingId;
      }

      id = ViewIds.autoVolumeRight;
      ImageView autoVolumeRight = ViewBindings.findChildViewById(rootView, id);
      if (autoVolumeRight == null) {
        break missingId;
      }

      id = ViewIds.autoVolumeSection;
      LinearLayout autoVolumeSection = ViewBindings.findChildViewById(rootView, id);
      if (autoVolumeSection == null) {
        break missingId;
      }

      id = ViewIds.autoVolumeSeekBar;
      SeekBar autoVolumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (autoVolumeSeekBar == null) {
        break missingId;
      }

      id = ViewIds.autoVolumeSwitch;
      SwitchEx autoVolumeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoVolumeSwitch == null) {
        break missingId;
      }

      id = ViewIds.legacyBluetoothSpinner;
      SpinnerEx legacyBluetoothSpinner = ViewBindings.findChildViewById(rootView, id);
      if (legacyBluetoothSpinner == null) {
        break missingId;
      }

      id = ViewIds.legacyBluetoothTitle;
      TextView legacyBluetoothTitle = ViewBindings.findChildViewById(rootView, id);
      if (legacyBluetoothTitle == null) {
        break missingId;
      }

      // The lookup's result type is inferred from the declared variable, so a view under this ID
      // that is not a SwitchEx fails with ClassCastException before the null check.
      id = ViewIds.noiseSuppressionSwitch;
      SwitchEx noiseSuppressionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (noiseSuppressionSwitch == null) {
        break missingId;
      }

      id = ViewIds.playbackAgcSwitch;
      SwitchEx playbackAgcSwitch = ViewBindings.findChildViewById(rootView, id);
      if (playbackAgcSwitch == null) {
        break missingId;
      }

      id = ViewIds.playbackGainLabel;
      TextView playbackGainLabel = ViewBindings.findChildViewById(rootView, id);
      if (playbackGainLabel == null) {
        break missingId;
      }

      // playbackGainSeekBar is checked after playbackGainLabel and before playbackTitle, so with
      // those three missing the error names playbackGainLabel.
      id = ViewIds.playbackGainSeekBar;
      SeekBar playbackGainSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (playbackGainSeekBar == null) {
        break missingId;
      }

      id = ViewIds.playbackTitle;
      TextView playbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (playbackTitle == null) {
        break missingId;
      }

      id = ViewIds.recordingAgcSwitch;
      SwitchEx recordingAgcSwitch = ViewBindings.findChildViewById(rootView, id);
      if (recordingAgcSwitch == null) {
        break missingId;
      }

      id = ViewIds.recordingGainLabel;
      TextView recordingGainLabel = ViewBindings.findChildViewById(rootView, id);
      if (recordingGainLabel == null) {
        break missingId;
      }

      id = ViewIds.recordingGainSeekBar;
      SeekBar recordingGainSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (recordingGainSeekBar == null) {
        break missingId;
      }

      id = ViewIds.recordingTitle;
      TextView recordingTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordingTitle == null) {
        break missingId;
      }

      // This is the last of the seventeen checks. Reaching the return means every required view
      // exists and has the expected type.
      id = ViewIds.smartBluetoothSwitch;
      SwitchEx smartBluetoothSwitch = ViewBindings.findChildViewById(rootView, id);
      if (smartBluetoothSwitch == null) {
        break missingId;
      }

      // This is the single success exit of the labelled block. The cast requires the layout's root
      // to be a LinearLayout, or ClassCastException is thrown here.
      return new ActivitySettingsAudioBinding((LinearLayout) rootView, autoVolumeLeft,
          autoVolumeRight, autoVolumeSection, autoVolumeSeekBar, autoVolumeSwitch,
          legacyBluetoothSpinner, legacyBluetoothTitle, noiseSuppressionSwitch, playbackAgcSwitch,
          playbackGainLabel, playbackGainSeekBar, playbackTitle, recordingAgcSwitch,
          recordingGainLabel, recordingGainSeekBar, recordingTitle, smartBluetoothSwitch);
    }
    // Reached only by a break. For example, if autoVolumeSwitch and smartBluetoothSwitch are both
    // missing, the fifth check breaks first, so the message names autoVolumeSwitch in its
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
