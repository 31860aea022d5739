/*
 * Holds typed references to the views of the Layouts.ptt_button_vox layout, which has a
 * LinearLayout root. The twelve public views are two spinners, two switches, two seek bars and six
 * text views. Callers get an instance in one of two ways: inflate creates the view tree and hands
 * its root to bind, or they call bind on a tree they already have. bind looks up every child in a
 * fixed order and builds the object only when all of them are present, so every public field is
 * non-null once an instance exists.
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

public final class PttButtonVoxBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object that was passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SpinnerEx activationTimeSpinner;

  @NonNull
  public final TextView activationTimeTextView;

  @NonNull
  public final SpinnerEx deactivationTimeSpinner;

  @NonNull
  public final TextView deactivationTimeTextView;

  @NonNull
  public final SwitchEx keepEnabledCheckBox;

  @NonNull
  public final SeekBar sensitivitySeekBar;

  @NonNull
  public final TextView sensitivityTextView;

  @NonNull
  public final TextView sensitivityValueTextView;

  @NonNull
  public final SwitchEx showCheckBox;

  @NonNull
  public final SeekBar voiceTailoringSeekBar;

  @NonNull
  public final TextView voiceTailoringTextView;

  @NonNull
  public final TextView voiceTailoringValueTextView;

  /**
   * Private so that instances come only from bind, which passes each argument only after checking
   * that it is non-null.
   */
  private PttButtonVoxBinding(@NonNull LinearLayout rootView,
      @NonNull SpinnerEx activationTimeSpinner, @NonNull TextView activationTimeTextView,
      @NonNull SpinnerEx deactivationTimeSpinner, @NonNull TextView deactivationTimeTextView,
      @NonNull SwitchEx keepEnabledCheckBox, @NonNull SeekBar sensitivitySeekBar,
      @NonNull TextView sensitivityTextView, @NonNull TextView sensitivityValueTextView,
      @NonNull SwitchEx showCheckBox, @NonNull SeekBar voiceTailoringSeekBar,
      @NonNull TextView voiceTailoringTextView, @NonNull TextView voiceTailoringValueTextView) {
    this.rootView = rootView;
    this.activationTimeSpinner = activationTimeSpinner;
    this.activationTimeTextView = activationTimeTextView;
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PttButtonVoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached anywhere and gets no
    // container-specific layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PttButtonVoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets layout parameters that suit it.
    // Attaching is deferred (false) and done by addView below when requested.
    View root = inflater.inflate(Layouts.ptt_button_vox, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a layout that lacks any expected child fails here with
    // the exception from bind.
    return bind(root);
  }

  @NonNull
  public static PttButtonVoxBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup being tried. When a lookup fails, the break leaves id on that
    // value, and the error path below turns it into a resource name.
    int id;
    missingId: {
      id = ViewIds.activationTimeSpinner;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // if the root is not a ViewGroup. The result is cast to the declared type on assignment, so
      // a view with the right id but another class throws ClassCastException.
      SpinnerEx activationTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (activationTimeSpinner == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first miss. For example, if the spinner above
      // is found but this text view is not, id holds ViewIds.activationTimeTextView, the message
      // names that view, and no later view is checked.
      id = ViewIds.activationTimeTextView;
      TextView activationTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (activationTimeTextView == null) {
        break missingId;
      }

      id = ViewIds.deactivationTimeSpinner;
      SpinnerEx deactivationTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (deactivationTimeSpinner == null) {
        break missingId;
      }

      id = ViewIds.deactivationTimeTextView;
      TextView deactivationTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (deactivationTimeTextView == null) {
        break missingId;
      }

      id = ViewIds.keepEnabledCheckBox;
      SwitchEx keepEnabledCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (keepEnabledCheckBox == null) {
        break missingId;
      }

      id = ViewIds.sensitivitySeekBar;
      SeekBar sensitivitySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (sensitivitySeekBar == null) {
        break missingId;
      }

      id = ViewIds.sensitivityTextView;
      TextView sensitivityTextView = ViewBindings.findChildViewById(rootView, id);
      if (sensitivityTextView == null) {
        break missingId;
      }

      id = ViewIds.sensitivityValueTextView;
      TextView sensitivityValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (sensitivityValueTextView == null) {
        break missingId;
      }

      id = ViewIds.showCheckBox;
      SwitchEx showCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (showCheckBox == null) {
        break missingId;
      }

      id = ViewIds.voiceTailoringSeekBar;
      SeekBar voiceTailoringSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (voiceTailoringSeekBar == null) {
        break missingId;
      }

      id = ViewIds.voiceTailoringTextView;
      TextView voiceTailoringTextView = ViewBindings.findChildViewById(rootView, id);
      if (voiceTailoringTextView == null) {
        break missingId;
      }

      id = ViewIds.voiceTailoringValueTextView;
      TextView voiceTailoringValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (voiceTailoringValueTextView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast requires the root itself to be a
      // LinearLayout; otherwise it throws ClassCastException.
      return new PttButtonVoxBinding((LinearLayout) rootView, activationTimeSpinner,
          activationTimeTextView, deactivationTimeSpinner, deactivationTimeTextView,
          keepEnabledCheckBox, sensitivitySeekBar, sensitivityTextView, sensitivityValueTextView,
          showCheckBox, voiceTailoringSeekBar, voiceTailoringTextView, voiceTailoringValueTextView);
    }
    // getResourceName returns the full package, type and entry name of the id, so the message says
    // exactly which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
