/*
 * Wraps the inflated audio settings layout as typed fields for its checkboxes, seek bars, text
 * views and one SpinnerEx, so callers need no per-view id lookups. Its root is a ScrollViewEx.
 * Either inflate overload inflates the layout, optionally adds it to a parent, and hands the root
 * to bind. bind looks up each child by id in a fixed order and builds an instance only once all
 * fourteen are found, so every public field is non-null on any instance. The first absent child
 * ends the lookups and raises a NullPointerException naming that child's resource id.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ScrollViewEx;
import com.seldezo.ui.SpinnerEx;

public final class ActivityAudioBinding implements ViewBinding {
  /**
   * The layout's own root, stored after bind casts it to ScrollViewEx; getRoot returns this same
   * object.
   */
  @NonNull
  private final ScrollViewEx rootView;

  @NonNull
  public final TextView advancedAudioPlaybackAmplifier;

  @NonNull
  public final TextView advancedAudioRecordAmplifier;

  @NonNull
  public final AppCompatCheckBox advancedAudioRecordHighQualityBluetooth;

  @NonNull
  public final AppCompatCheckBox advancedAudioRecordWorkaround;

  @NonNull
  public final SpinnerEx legacyBt;

  @NonNull
  public final TextView legacyBtTitle;

  @NonNull
  public final AppCompatCheckBox optionsAudioNs;

  @NonNull
  public final AppCompatCheckBox optionsAudioSmart;

  @NonNull
  public final AppCompatCheckBox optionsPlaybackAgc;

  @NonNull
  public final AppCompatCheckBox optionsRecordingAgc;

  @NonNull
  public final SeekBar sbPlaybackAmplifier;

  @NonNull
  public final SeekBar sbRecordingAmplifier;

  @NonNull
  public final TextView txtPlaybackAmplifier;

  @NonNull
  public final TextView txtRecordingAmplifier;

  /**
   * Private, so bind is the only way to get an instance; the constructor only stores views that
   * bind has already checked for null.
   */
  private ActivityAudioBinding(@NonNull ScrollViewEx rootView,
      @NonNull TextView advancedAudioPlaybackAmplifier,
      @NonNull TextView advancedAudioRecordAmplifier,
      @NonNull AppCompatCheckBox advancedAudioRecordHighQualityBluetooth,
      @NonNull AppCompatCheckBox advancedAudioRecordWorkaround, @NonNull SpinnerEx legacyBt,
      @NonNull TextView legacyBtTitle, @NonNull AppCompatCheckBox optionsAudioNs,
      @NonNull AppCompatCheckBox optionsAudioSmart, @NonNull AppCompatCheckBox optionsPlaybackAgc,
      @NonNull AppCompatCheckBox optionsRecordingAgc, @NonNull SeekBar sbPlaybackAmplifier,
      @NonNull SeekBar sbRecordingAmplifier, @NonNull TextView txtPlaybackAmplifier,
      @NonNull TextView txtRecordingAmplifier) {
    this.rootView = rootView;
    this.advancedAudioPlaybackAmplifier = advancedAudioPlaybackAmplifier;
    this.advancedAudioRecordAmplifier = advancedAudioRecordAmplifier;
    this.advancedAudioRecordHighQualityBluetooth = advancedAudioRecordHighQualityBluetooth;
    this.advancedAudioRecordWorkaround = advancedAudioRecordWorkaround;
    this.legacyBt = legacyBt;
    this.legacyBtTitle = legacyBtTitle;
    this.optionsAudioNs = optionsAudioNs;
    this.optionsAudioSmart = optionsAudioSmart;
    this.optionsPlaybackAgc = optionsPlaybackAgc;
    this.optionsRecordingAgc = optionsRecordingAgc;
    this.sbPlaybackAmplifier = sbPlaybackAmplifier;
    this.sbRecordingAmplifier = sbRecordingAmplifier;
    this.txtPlaybackAmplifier = txtPlaybackAmplifier;
    this.txtRecordingAmplifier = txtRecordingAmplifier;
  }

  @Override
  @NonNull
  public ScrollViewEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent to take layout params from and is left unattached, so
    // placing it is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, so inflate returns the
    // layout's root rather than parent; bind needs that root for its lookups and its ScrollViewEx
    // cast. When parent is given, it still supplies the layout params the root is created with.
    View root = inflater.inflate(R.layout.activity_audio, parent, false);
    // The root is added to parent by hand after inflating, so passing attachToParent as true
    // requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      // Lookups run in field order. For example, if advanced_audio_record_workaround is absent,
      // the three views before it are found, id still holds that resource id at the break, and no
      // later view is looked up.
      id = R.id.advanced_audio_playback_amplifier;
      // A null result means no view under rootView has this id, and null is the only failure each
      // step checks for.
      TextView advancedAudioPlaybackAmplifier = ViewBindings.findChildViewById(rootView, id);
      if (advancedAudioPlaybackAmplifier == null) {
        break missingId;
      }

      id = R.id.advanced_audio_record_amplifier;
      TextView advancedAudioRecordAmplifier = ViewBindings.findChildViewById(rootView, id);
      if (advancedAudioRecordAmplifier == null) {
        break missingId;
      }

      id = R.id.advanced_audio_record_high_quality_bluetooth;
      AppCompatCheckBox advancedAudioRecordHighQualityBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (advancedAudioRecordHighQualityBluetooth == null) {
        break missingId;
      }

      id = R.id.advanced_audio_record_workaround;
      AppCompatCheckBox advancedAudioRecordWorkaround = ViewBindings.findChildViewById(rootView, id);
      if (advancedAudioRecordWorkaround == null) {
        break missingId;
      }

      id = R.id.legacy_bt;
      SpinnerEx legacyBt = ViewBindings.findChildViewById(rootView, id);
      if (legacyBt == null) {
        break missingId;
      }

      id = R.id.legacy_bt_title;
      TextView legacyBtTitle = ViewBindings.findChildViewById(rootView, id);
      if (legacyBtTitle == null) {
        break missingId;
      }

      id = R.id.options_audio_ns;
      AppCompatCheckBox optionsAudioNs = ViewBindings.findChildViewById(rootView, id);
      if (optionsAudioNs == null) {
        break missingId;
      }

      id = R.id.options_audio_smart;
      AppCompatCheckBox optionsAudioSmart = ViewBindings.findChildViewById(rootView, id);
      if (optionsAudioSmart == null) {
        break missingId;
      }

      id = R.id.options_playback_agc;
      AppCompatCheckBox optionsPlaybackAgc = ViewBindings.findChildViewById(rootView, id);
      if (optionsPlaybackAgc == null) {
        break missingId;
      }

      id = R.id.options_recording_agc;
      AppCompatCheckBox optionsRecordingAgc = ViewBindings.findChildViewById(rootView, id);
      if (optionsRecordingAgc == null) {
        break missingId;
      }

      id = R.id.sbPlaybackAmplifier;
      SeekBar sbPlaybackAmplifier = ViewBindings.findChildViewById(rootView, id);
      if (sbPlaybackAmplifier == null) {
        break missingId;
      }

      id = R.id.sbRecordingAmplifier;
      SeekBar sbRecordingAmplifier = ViewBindings.findChildViewById(rootView, id);
      if (sbRecordingAmplifier == null) {
        break missingId;
      }

      id = R.id.txtPlaybackAmplifier;
      TextView txtPlaybackAmplifier = ViewBindings.findChildViewById(rootView, id);
      if (txtPlaybackAmplifier == null) {
        break missingId;
      }

      id = R.id.txtRecordingAmplifier;
      TextView txtRecordingAmplifier = ViewBindings.findChildViewById(rootView, id);
      if (txtRecordingAmplifier == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The cast requires the layout root to be a
      // ScrollViewEx; any other root type throws ClassCastException here instead of the
      // missing-view error.
      return new ActivityAudioBinding((ScrollViewEx) rootView, advancedAudioPlaybackAmplifier,
          advancedAudioRecordAmplifier, advancedAudioRecordHighQualityBluetooth,
          advancedAudioRecordWorkaround, legacyBt, legacyBtTitle, optionsAudioNs, optionsAudioSmart,
          optionsPlaybackAgc, optionsRecordingAgc, sbPlaybackAmplifier, sbRecordingAmplifier,
          txtPlaybackAmplifier, txtRecordingAmplifier);
    }
    // Only reached through a break, so id is the first missing view's id. getResourceName turns it
    // into a package:type/entry name, giving a message such as "Missing required view with ID:
    // <package>:id/legacy_bt".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
