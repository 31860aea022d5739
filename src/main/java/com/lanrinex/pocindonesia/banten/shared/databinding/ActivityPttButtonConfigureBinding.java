/*
 * Wraps the inflated PTT button configuration layout, whose root must be a LinearLayout, and gives
 * callers direct, typed references to its thirty-two named child views. Both inflate overloads end
 * in bind. Bind resolves every child id under the root in a fixed order, then either builds the
 * holder through the private constructor or throws on the first id it cannot find. Once built, the
 * object holds only final references, so a view later replaced in the hierarchy is not reflected
 * in these fields.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.SpinnerEx;

/**
 * The constructor is private and called only from bind, so every instance has passed the full id
 * check for all of its fields.
 */
public final class ActivityPttButtonConfigureBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view object that was passed to bind,
   * narrowed to LinearLayout by the cast there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SpinnerEx activationTimeSpinner;

  @NonNull
  public final TextView activationTimeTextView;

  @NonNull
  public final AppCompatCheckBox backgroundRemoteControlCheckBox;

  @NonNull
  public final TextView buttonBatteryLevelTextView;

  @NonNull
  public final TextView buttonConnectionTextView;

  /**
   * First of three numbered contact spinners; bind looks each one up by its own id, so the layout
   * must contain all three for binding to succeed.
   */
  @NonNull
  public final SpinnerEx buttonContactSpinner;

  @NonNull
  public final SpinnerEx buttonContactSpinner2;

  @NonNull
  public final SpinnerEx buttonContactSpinner3;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final TextView buttonRSSITextView;

  /**
   * Both radio buttons and the RadioGroup buttonTypeOptions are bound as independent fields; bind
   * does not check that the buttons sit inside that group.
   */
  @NonNull
  public final RadioButton buttonType1;

  @NonNull
  public final RadioButton buttonType2;

  @NonNull
  public final RadioGroup buttonTypeOptions;

  @NonNull
  public final TextView buttonTypeTitle;

  @NonNull
  public final SpinnerEx configureModeSpinner;

  @NonNull
  public final TextView configureModeTitle;

  /**
   * The three contactLockedTextView fields, like the contactTextView and buttonContactSpinner
   * trios, are found by separate ids, and this class does not link the members of a set to each
   * other.
   */
  @NonNull
  public final TextView contactLockedTextView;

  @NonNull
  public final TextView contactLockedTextView2;

  @NonNull
  public final TextView contactLockedTextView3;

  @NonNull
  public final TextView contactTextView;

  @NonNull
  public final TextView contactTextView2;

  @NonNull
  public final TextView contactTextView3;

  @NonNull
  public final SpinnerEx deactivationTimeSpinner;

  @NonNull
  public final TextView deactivationTimeTextView;

  @NonNull
  public final AppCompatCheckBox keepEnabledCheckBox;

  /**
   * Bound separately from sensitivityValueTextView; this class does not copy the bar's progress
   * into that text view.
   */
  @NonNull
  public final SeekBar sensitivitySeekBar;

  @NonNull
  public final TextView sensitivityTextView;

  @NonNull
  public final TextView sensitivityValueTextView;

  @NonNull
  public final AppCompatCheckBox showCheckBox;

  /**
   * Bound separately from voiceTailoringValueTextView; as with the sensitivity pair, nothing here
   * keeps the value text in step with the bar.
   */
  @NonNull
  public final SeekBar voiceTailoringSeekBar;

  @NonNull
  public final TextView voiceTailoringTextView;

  @NonNull
  public final TextView voiceTailoringValueTextView;

  private ActivityPttButtonConfigureBinding(@NonNull LinearLayout rootView,
      @NonNull SpinnerEx activationTimeSpinner, @NonNull TextView activationTimeTextView,
      @NonNull AppCompatCheckBox backgroundRemoteControlCheckBox,
      @NonNull TextView buttonBatteryLevelTextView, @NonNull TextView buttonConnectionTextView,
      @NonNull SpinnerEx buttonContactSpinner, @NonNull SpinnerEx buttonContactSpinner2,
      @NonNull SpinnerEx buttonContactSpinner3, @NonNull Button buttonDelete,
      @NonNull TextView buttonRSSITextView, @NonNull RadioButton buttonType1,
      @NonNull RadioButton buttonType2, @NonNull RadioGroup buttonTypeOptions,
      @NonNull TextView buttonTypeTitle, @NonNull SpinnerEx configureModeSpinner,
      @NonNull TextView configureModeTitle, @NonNull TextView contactLockedTextView,
      @NonNull TextView contactLockedTextView2, @NonNull TextView contactLockedTextView3,
      @NonNull TextView contactTextView, @NonNull TextView contactTextView2,
      @NonNull TextView contactTextView3, @NonNull SpinnerEx deactivationTimeSpinner,
      @NonNull TextView deactivationTimeTextView,
      @NonNull AppCompatCheckBox keepEnabledCheckBox, @NonNull SeekBar sensitivitySeekBar,
      @NonNull TextView sensitivityTextView, @NonNull TextView sensitivityValueTextView,
      @NonNull AppCompatCheckBox showCheckBox, @NonNull SeekBar voiceTailoringSeekBar,
      @NonNull TextView voiceTailoringTextView, @NonNull TextView voiceTailoringValueTextView) {
    this.rootView = rootView;
    this.activationTimeSpinner = activationTimeSpinner;
    this.activationTimeTextView = activationTimeTextView;
    this.backgroundRemoteControlCheckBox = backgroundRemoteControlCheckBox;
    this.buttonBatteryLevelTextView = buttonBatteryLevelTextView;
    this.buttonConnectionTextView = buttonConnectionTextView;
    this.buttonContactSpinner = buttonContactSpinner;
    this.buttonContactSpinner2 = buttonContactSpinner2;
    this.buttonContactSpinner3 = buttonContactSpinner3;
    this.buttonDelete = buttonDelete;
    this.buttonRSSITextView = buttonRSSITextView;
    this.buttonType1 = buttonType1;
    this.buttonType2 = buttonType2;
    this.buttonTypeOptions = buttonTypeOptions;
    this.buttonTypeTitle = buttonTypeTitle;
    this.configureModeSpinner = configureModeSpinner;
    this.configureModeTitle = configureModeTitle;
    this.contactLockedTextView = contactLockedTextView;
    this.contactLockedTextView2 = contactLockedTextView2;
    this.contactLockedTextView3 = contactLockedTextView3;
    this.contactTextView = contactTextView;
    this.contactTextView2 = contactTextView2;
    this.contactTextView3 = contactTextView3;
    this.deactivationTimeSpinner = deactivationTimeSpinner;
    this.deactivationTimeTextView = deactivationTimeTextView;
    this.keepEnabledCheckBox = keepEnabledCheckBox;
    this.sensitivitySeekBar = sensitivitySeekBar;
    this.sensitivityTextView = sensitivityTextView;
    this.sensitivityValueTextView = sensitivityValueTextView;
    this.showCheckBox = showCheckBox;
    this.voiceTailoringSeekBar = voiceTailoringSeekBar;
    this.voiceTailoringTextView = voiceTailoringTextView;
    this.voiceTailoringValueTextView = voiceTailoringValueTextView;
  }

  /**
   * Returns the LinearLayout that was passed to bind, not a copy, so it is the view to set as
   * content or to add to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_* attributes from the XML have no parent to build
   * params from and are dropped, and the view is not attached anywhere.
   */
  @NonNull
  public static ActivityPttButtonConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is kept separate from inflation, so a parent can be supplied purely to build the
   * root's layout params.
   */
  @NonNull
  public static ActivityPttButtonConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false, so the inflater returns the inflated root itself; a
    // non-null parent is still used to build its layout params.
    View root = inflater.inflate(R.layout.activity_ptt_button_configure, parent, false);
    // Attaching is done by hand here; if attachToParent is true while parent is null, the addView
    // call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs after any addView, so a missing child id throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Resolves each required child of rootView in declaration order; the first id that yields no
   * view ends the labeled block early and leads to the exception below.
   */
  @NonNull
  public static ActivityPttButtonConfigureBinding bind(@NonNull View rootView) {
    // Id is declared outside the block so that, after a break, it still holds the id that failed
    // and can be named in the error message.
    int id;
    // The end of this block is never reached normally, because its last statement returns; leaving
    // it means some lookup broke out.
    missingId: {
      id = R.id.activationTimeSpinner;
      // findChildViewById searches the descendants of rootView; a view with a matching id but a
      // different class fails the implicit cast with a ClassCastException instead of breaking.
      SpinnerEx activationTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (activationTimeSpinner == null) {
        break missingId;
      }

      id = R.id.activationTimeTextView;
      TextView activationTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (activationTimeTextView == null) {
        break missingId;
      }

      id = R.id.backgroundRemoteControlCheckBox;
      AppCompatCheckBox backgroundRemoteControlCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRemoteControlCheckBox == null) {
        break missingId;
      }

      id = R.id.buttonBatteryLevelTextView;
      TextView buttonBatteryLevelTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonBatteryLevelTextView == null) {
        break missingId;
      }

      id = R.id.buttonConnectionTextView;
      TextView buttonConnectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnectionTextView == null) {
        break missingId;
      }

      id = R.id.buttonContactSpinner;
      SpinnerEx buttonContactSpinner = ViewBindings.findChildViewById(rootView, id);
      if (buttonContactSpinner == null) {
        break missingId;
      }

      id = R.id.buttonContactSpinner2;
      SpinnerEx buttonContactSpinner2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonContactSpinner2 == null) {
        break missingId;
      }

      id = R.id.buttonContactSpinner3;
      SpinnerEx buttonContactSpinner3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonContactSpinner3 == null) {
        break missingId;
      }

      // For example, if the layout lacked buttonDelete, the eight lookups before it succeed, this
      // ninth returns null, and the thrown message names buttonDelete's resource.
      id = R.id.buttonDelete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.buttonRSSITextView;
      TextView buttonRSSITextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonRSSITextView == null) {
        break missingId;
      }

      id = R.id.buttonType1;
      RadioButton buttonType1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonType1 == null) {
        break missingId;
      }

      id = R.id.buttonType2;
      RadioButton buttonType2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonType2 == null) {
        break missingId;
      }

      id = R.id.buttonTypeOptions;
      RadioGroup buttonTypeOptions = ViewBindings.findChildViewById(rootView, id);
      if (buttonTypeOptions == null) {
        break missingId;
      }

      id = R.id.buttonTypeTitle;
      TextView buttonTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTypeTitle == null) {
        break missingId;
      }

      id = R.id.configureModeSpinner;
      SpinnerEx configureModeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (configureModeSpinner == null) {
        break missingId;
      }

      id = R.id.configureModeTitle;
      TextView configureModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (configureModeTitle == null) {
        break missingId;
      }

      id = R.id.contactLockedTextView;
      TextView contactLockedTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactLockedTextView == null) {
        break missingId;
      }

      id = R.id.contactLockedTextView2;
      TextView contactLockedTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (contactLockedTextView2 == null) {
        break missingId;
      }

      id = R.id.contactLockedTextView3;
      TextView contactLockedTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (contactLockedTextView3 == null) {
        break missingId;
      }

      id = R.id.contactTextView;
      TextView contactTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactTextView == null) {
        break missingId;
      }

      id = R.id.contactTextView2;
      TextView contactTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (contactTextView2 == null) {
        break missingId;
      }

      id = R.id.contactTextView3;
      TextView contactTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (contactTextView3 == null) {
        break missingId;
      }

      id = R.id.deactivationTimeSpinner;
      SpinnerEx deactivationTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (deactivationTimeSpinner == null) {
        break missingId;
      }

      id = R.id.deactivationTimeTextView;
      TextView deactivationTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (deactivationTimeTextView == null) {
        break missingId;
      }

      id = R.id.keepEnabledCheckBox;
      AppCompatCheckBox keepEnabledCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (keepEnabledCheckBox == null) {
        break missingId;
      }

      id = R.id.sensitivitySeekBar;
      SeekBar sensitivitySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (sensitivitySeekBar == null) {
        break missingId;
      }

      id = R.id.sensitivityTextView;
      TextView sensitivityTextView = ViewBindings.findChildViewById(rootView, id);
      if (sensitivityTextView == null) {
        break missingId;
      }

      id = R.id.sensitivityValueTextView;
      TextView sensitivityValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (sensitivityValueTextView == null) {
        break missingId;
      }

      id = R.id.showCheckBox;
      AppCompatCheckBox showCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (showCheckBox == null) {
        break missingId;
      }

      id = R.id.voiceTailoringSeekBar;
      SeekBar voiceTailoringSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (voiceTailoringSeekBar == null) {
        break missingId;
      }

      id = R.id.voiceTailoringTextView;
      TextView voiceTailoringTextView = ViewBindings.findChildViewById(rootView, id);
      if (voiceTailoringTextView == null) {
        break missingId;
      }

      id = R.id.voiceTailoringValueTextView;
      TextView voiceTailoringValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (voiceTailoringValueTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws a
      // ClassCastException here, after all child lookups have passed.
      return new ActivityPttButtonConfigureBinding((LinearLayout) rootView, activationTimeSpinner,
          activationTimeTextView, backgroundRemoteControlCheckBox, buttonBatteryLevelTextView,
          buttonConnectionTextView, buttonContactSpinner, buttonContactSpinner2,
          buttonContactSpinner3, buttonDelete, buttonRSSITextView, buttonType1, buttonType2,
          buttonTypeOptions, buttonTypeTitle, configureModeSpinner, configureModeTitle,
          contactLockedTextView, contactLockedTextView2, contactLockedTextView3, contactTextView,
          contactTextView2, contactTextView3, deactivationTimeSpinner, deactivationTimeTextView,
          keepEnabledCheckBox, sensitivitySeekBar, sensitivityTextView, sensitivityValueTextView,
          showCheckBox, voiceTailoringSeekBar, voiceTailoringTextView,
          voiceTailoringValueTextView);
    }
    // getResourceName turns the failed int id into its full resource name for the message, and
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
