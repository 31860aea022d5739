/*
 * Binds the details_menu_options layout's containers, labels, spinners, seek bar and
 * mute_untrusted row to typed fields. As in the other bindings, the inflate overloads inflate the
 * layout and pass its root to bind. bind looks up fifteen children by id in a fixed order, builds
 * a MenuItemBinding for mute_untrusted, and only then constructs the instance. bind throws at the
 * first missing id, so any binding that exists has every field non-null.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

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

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.SpinnerEx;

public final class DetailsMenuOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  @NonNull
  public final SpinnerEx imagesSpin;

  /**
   * A nested binding, not a view: bind finds the mute_untrusted child as a plain View and wraps it
   * with MenuItemBinding.bind, so callers reach that row's own children through this field.
   */
  @NonNull
  public final MenuItemBinding muteUntrusted;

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
   * Private; bind is the only caller, and its argument order must match this list, where runs of
   * LinearLayout, TextView and SpinnerEx parameters would still compile if two were swapped.
   */
  private DetailsMenuOptionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout alerts,
      @NonNull TextView alertsLabel, @NonNull SpinnerEx alertsSpin, @NonNull LinearLayout images,
      @NonNull LinearLayout imagesAlerts, @NonNull TextView imagesLabel,
      @NonNull SpinnerEx imagesSpin, @NonNull MenuItemBinding muteUntrusted,
      @NonNull LinearLayout texts, @NonNull TextView textsLabel, @NonNull SpinnerEx textsSpin,
      @NonNull LinearLayout volume, @NonNull TextView volumeLabel, @NonNull SeekBar volumeSeek,
      @NonNull TextView volumeValue) {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsMenuOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same attach rule as the other bindings: the inflater never attaches, parent only supplies
    // layout params, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.details_menu_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in the order below, which is alphabetical by id, and the first null
   * ends the search; for example, with volume_seek and alerts_spin both missing, the message names
   * alerts_spin.
   */
  @NonNull
  public static DetailsMenuOptionsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Any break leaves this block with id holding the id that failed; only a full pass returns
    // from inside it.
    missingId: {
      id = R.id.alerts;
      LinearLayout alerts = ViewBindings.findChildViewById(rootView, id);
      if (alerts == null) {
        break missingId;
      }

      id = R.id.alerts_label;
      TextView alertsLabel = ViewBindings.findChildViewById(rootView, id);
      if (alertsLabel == null) {
        break missingId;
      }

      id = R.id.alerts_spin;
      SpinnerEx alertsSpin = ViewBindings.findChildViewById(rootView, id);
      if (alertsSpin == null) {
        break missingId;
      }

      id = R.id.images;
      LinearLayout images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      id = R.id.images_alerts;
      LinearLayout imagesAlerts = ViewBindings.findChildViewById(rootView, id);
      if (imagesAlerts == null) {
        break missingId;
      }

      id = R.id.images_label;
      TextView imagesLabel = ViewBindings.findChildViewById(rootView, id);
      if (imagesLabel == null) {
        break missingId;
      }

      id = R.id.images_spin;
      SpinnerEx imagesSpin = ViewBindings.findChildViewById(rootView, id);
      if (imagesSpin == null) {
        break missingId;
      }

      id = R.id.mute_untrusted;
      // Typed as a plain View because it only feeds MenuItemBinding.bind; a null is reported here
      // by id, any exception from that nested bind propagates unchanged, and the lookups from
      // texts onward are not reached in either case.
      View muteUntrusted = ViewBindings.findChildViewById(rootView, id);
      if (muteUntrusted == null) {
        break missingId;
      }
      MenuItemBinding binding_muteUntrusted = MenuItemBinding.bind(muteUntrusted);

      id = R.id.texts;
      LinearLayout texts = ViewBindings.findChildViewById(rootView, id);
      if (texts == null) {
        break missingId;
      }

      id = R.id.texts_label;
      TextView textsLabel = ViewBindings.findChildViewById(rootView, id);
      if (textsLabel == null) {
        break missingId;
      }

      id = R.id.texts_spin;
      SpinnerEx textsSpin = ViewBindings.findChildViewById(rootView, id);
      if (textsSpin == null) {
        break missingId;
      }

      id = R.id.volume;
      LinearLayout volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.volume_label;
      TextView volumeLabel = ViewBindings.findChildViewById(rootView, id);
      if (volumeLabel == null) {
        break missingId;
      }

      id = R.id.volume_seek;
      SeekBar volumeSeek = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeek == null) {
        break missingId;
      }

      id = R.id.volume_value;
      TextView volumeValue = ViewBindings.findChildViewById(rootView, id);
      if (volumeValue == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new DetailsMenuOptionsBinding((LinearLayout) rootView, alerts, alertsLabel, alertsSpin,
          images, imagesAlerts, imagesLabel, imagesSpin, binding_muteUntrusted, texts, textsLabel,
          textsSpin, volume, volumeLabel, volumeSeek, volumeValue);
    }
    // Leaving the block by a break is the only way to reach this line; the last id tried is
    // resolved to its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
