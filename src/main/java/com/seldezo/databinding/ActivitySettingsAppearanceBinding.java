/*
 * Holds typed references to the appearance-settings screen: a switch, a seek bar with a title and
 * a gain label, and two spinners, each paired with a title. Every instance is created through
 * bind, whether it comes from either inflate overload or from a tree inflated elsewhere. bind
 * checks all eight children in alphabetical ID order and builds the binding only when all of them
 * are present. The fields are final, so a binding never changes after construction.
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

import com.seldezo.ui.SpinnerEx;
import com.seldezo.ui.SwitchEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivitySettingsAppearanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchEx fixedOrientationSwitch;

  @NonNull
  public final TextView fontBoostGainLabel;

  @NonNull
  public final SeekBar fontBoostSeekBar;

  @NonNull
  public final TextView fontBoostTitle;

  @NonNull
  public final SpinnerEx languageSpinner;

  @NonNull
  public final TextView languageTitle;

  @NonNull
  public final SpinnerEx themeSpinner;

  @NonNull
  public final TextView themeTitle;

  /**
   * The constructor is private, so a binding can only come from bind, after every argument has
   * been checked for null.
   */
  private ActivitySettingsAppearanceBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchEx fixedOrientationSwitch, @NonNull TextView fontBoostGainLabel,
      @NonNull SeekBar fontBoostSeekBar, @NonNull TextView fontBoostTitle,
      @NonNull SpinnerEx languageSpinner, @NonNull TextView languageTitle,
      @NonNull SpinnerEx themeSpinner, @NonNull TextView themeTitle) {
    this.rootView = rootView;
    this.fixedOrientationSwitch = fixedOrientationSwitch;
    this.fontBoostGainLabel = fontBoostGainLabel;
    this.fontBoostSeekBar = fontBoostSeekBar;
    this.fontBoostTitle = fontBoostTitle;
    this.languageSpinner = languageSpinner;
    this.languageTitle = languageTitle;
    this.themeSpinner = themeSpinner;
    this.themeTitle = themeTitle;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast to use the root
   * as a layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsAppearanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false for attach, which leaves the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false keeps parent-specific layout params, and attaching
    // happens separately below. If attachToParent is true, parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(Layouts.activity_settings_appearance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsAppearanceBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so at every break it names the view that was just found
      // missing.
      id = ViewIds.fixedOrientationSwitch;
      SwitchEx fixedOrientationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fixedOrientationSwitch == null) {
        break missingId;
      }

      id = ViewIds.fontBoostGainLabel;
      TextView fontBoostGainLabel = ViewBindings.findChildViewById(rootView, id);
      if (fontBoostGainLabel == null) {
        break missingId;
      }

      id = ViewIds.fontBoostSeekBar;
      // Because findChildViewById is generic, a view under this ID that is not a SeekBar throws
      // ClassCastException here rather than reaching the null check.
      SeekBar fontBoostSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (fontBoostSeekBar == null) {
        break missingId;
      }

      id = ViewIds.fontBoostTitle;
      TextView fontBoostTitle = ViewBindings.findChildViewById(rootView, id);
      if (fontBoostTitle == null) {
        break missingId;
      }

      id = ViewIds.languageSpinner;
      SpinnerEx languageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (languageSpinner == null) {
        break missingId;
      }

      id = ViewIds.languageTitle;
      TextView languageTitle = ViewBindings.findChildViewById(rootView, id);
      if (languageTitle == null) {
        break missingId;
      }

      id = ViewIds.themeSpinner;
      SpinnerEx themeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (themeSpinner == null) {
        break missingId;
      }

      id = ViewIds.themeTitle;
      TextView themeTitle = ViewBindings.findChildViewById(rootView, id);
      if (themeTitle == null) {
        break missingId;
      }

      // The constructor arguments follow the same alphabetical order as the checks. A new required
      // view needs a field, a check and a parameter in the matching position. The cast requires a
      // LinearLayout root.
      return new ActivitySettingsAppearanceBinding((LinearLayout) rootView,
          fixedOrientationSwitch, fontBoostGainLabel, fontBoostSeekBar, fontBoostTitle,
          languageSpinner, languageTitle, themeSpinner, themeTitle);
    }
    // With eight checks, a layout lacking both fontBoostTitle and themeTitle reports
    // fontBoostTitle, the earlier of the two. The failure is signalled as a NullPointerException
    // that carries the resource name, not as a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
