/*
 * Binds the details_menu_options layout, whose root is a LinearLayout, to 15 typed fields. The
 * same inflate-then-bind path applies: both inflate overloads hand the inflated root to bind,
 * which looks up each view by id in a fixed order. Only when all of them are found does bind call
 * the private constructor. The first missing id raises a NullPointerException that names it.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

import com.seldezo.ui.SpinnerEx;
import com.seldezo.ui.SwitchEx;

/**
 * Holds only view references, so one instance matches one inflated options layout and must not be
 * reused for another.
 */
public final class DetailsMenuOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once from the ViewIds entry with the matching name and is never null
   * once bind returns.
   */
  @NonNull
  public final LinearLayout alerts;

  @NonNull
  public final TextView alertsLabel;

  @NonNull
  public final SpinnerEx alertsSpin;

  @NonNull
  public final LinearLayout images;

  @NonNull
  public final LinearLayout imagesAlerts;

  @NonNull
  public final TextView imagesLabel;

  /**
   * Three SpinnerEx fields share one type, so bind's compiler checks cannot tell alertsSpin,
   * imagesSpin and textsSpin apart if their ids are swapped.
   */
  @NonNull
  public final SpinnerEx imagesSpin;

  @NonNull
  public final SwitchEx muteUntrusted;

  @NonNull
  public final LinearLayout texts;

  @NonNull
  public final TextView textsLabel;

  @NonNull
  public final SpinnerEx textsSpin;

  @NonNull
  public final LinearLayout volume;

  @NonNull
  public final TextView volumeLabel;

  @NonNull
  public final SeekBar volumeSeek;

  @NonNull
  public final TextView volumeValue;

  /**
   * Private, so bind is the only caller, and it calls the constructor only after all 15 lookups
   * succeed.
   */
  private DetailsMenuOptionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout alerts,
      @NonNull TextView alertsLabel, @NonNull SpinnerEx alertsSpin, @NonNull LinearLayout images,
      @NonNull LinearLayout imagesAlerts, @NonNull TextView imagesLabel,
      @NonNull SpinnerEx imagesSpin, @NonNull SwitchEx muteUntrusted, @NonNull LinearLayout texts,
      @NonNull TextView textsLabel, @NonNull SpinnerEx textsSpin, @NonNull LinearLayout volume,
      @NonNull TextView volumeLabel, @NonNull SeekBar volumeSeek, @NonNull TextView volumeValue) {
    this.rootView = rootView;
    this.alerts = alerts;
    this.alertsLabel = alertsLabel;
    this.alertsSpin = alertsSpin;
    this.images = images;
    this.imagesAlerts = imagesAlerts;
    this.imagesLabel = imagesLabel;
    this.imagesSpin = imagesSpin;
    this.muteUntrusted = muteUntrusted;
    this.texts = texts;
    this.textsLabel = textsLabel;
    this.textsSpin = textsSpin;
    this.volume = volume;
    this.volumeLabel = volumeLabel;
    this.volumeSeek = volumeSeek;
    this.volumeValue = volumeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsMenuOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without container layout params, so the caller adds getRoot
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsMenuOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Attach is false so that the returned
    // view is the layout's own root, which bind needs.
    View root = inflater.inflate(Layouts.details_menu_options, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains all 15 ids. The root is cast to LinearLayout only
   * after every lookup succeeds.
   */
  @NonNull
  public static DetailsMenuOptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Each break carries the failed id out of the block to the throw below. The return inside the
    // block is the only path that does not throw.
    missingId: {
      id = ViewIds.alerts;
      LinearLayout alerts = ViewBindings.findChildViewById(rootView, id);
      if (alerts == null) {
        break missingId;
      }

      id = ViewIds.alerts_label;
      TextView alertsLabel = ViewBindings.findChildViewById(rootView, id);
      if (alertsLabel == null) {
        break missingId;
      }

      id = ViewIds.alerts_spin;
      SpinnerEx alertsSpin = ViewBindings.findChildViewById(rootView, id);
      if (alertsSpin == null) {
        break missingId;
      }

      id = ViewIds.images;
      LinearLayout images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      id = ViewIds.images_alerts;
      LinearLayout imagesAlerts = ViewBindings.findChildViewById(rootView, id);
      if (imagesAlerts == null) {
        break missingId;
      }

      id = ViewIds.images_label;
      TextView imagesLabel = ViewBindings.findChildViewById(rootView, id);
      if (imagesLabel == null) {
        break missingId;
      }

      id = ViewIds.images_spin;
      SpinnerEx imagesSpin = ViewBindings.findChildViewById(rootView, id);
      if (imagesSpin == null) {
        break missingId;
      }

      id = ViewIds.mute_untrusted;
      // The generic lookup casts on assignment, so a view of another type under mute_untrusted
      // throws ClassCastException rather than being reported as missing.
      SwitchEx muteUntrusted = ViewBindings.findChildViewById(rootView, id);
      if (muteUntrusted == null) {
        break missingId;
      }

      id = ViewIds.texts;
      LinearLayout texts = ViewBindings.findChildViewById(rootView, id);
      if (texts == null) {
        break missingId;
      }

      id = ViewIds.texts_label;
      TextView textsLabel = ViewBindings.findChildViewById(rootView, id);
      if (textsLabel == null) {
        break missingId;
      }

      id = ViewIds.texts_spin;
      SpinnerEx textsSpin = ViewBindings.findChildViewById(rootView, id);
      if (textsSpin == null) {
        break missingId;
      }

      id = ViewIds.volume;
      LinearLayout volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      id = ViewIds.volume_label;
      TextView volumeLabel = ViewBindings.findChildViewById(rootView, id);
      if (volumeLabel == null) {
        break missingId;
      }

      id = ViewIds.volume_seek;
      SeekBar volumeSeek = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeek == null) {
        break missingId;
      }

      id = ViewIds.volume_value;
      TextView volumeValue = ViewBindings.findChildViewById(rootView, id);
      if (volumeValue == null) {
        break missingId;
      }

      return new DetailsMenuOptionsBinding((LinearLayout) rootView, alerts, alertsLabel, alertsSpin,
          images, imagesAlerts, imagesLabel, imagesSpin, muteUntrusted, texts, textsLabel, textsSpin,
          volume, volumeLabel, volumeSeek, volumeValue);
    }
    // Reached only through a break. For example, if volume_seek is missing, the 14th lookup fails
    // after 13 successes, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
