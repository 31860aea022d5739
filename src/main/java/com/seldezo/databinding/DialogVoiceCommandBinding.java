/*
 * Wraps the dialog_voice_command layout, a FrameLayout root with 23 required descendants, in final
 * typed fields. Either inflate overload inflates the layout and hands its root to bind. bind looks
 * up every child by id one after another, stops at the first absent one and throws with that id's
 * resource name. The root is cast and the binding built only when all 23 are found, so a caller
 * gets either every field non-null or no binding at all. getRoot returns the same root view that
 * was passed to bind.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.resources.ViewIds;
import app.resources.Layouts;

public final class DialogVoiceCommandBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button assetsDownloadButton;

  @NonNull
  public final LinearLayout assetsDownloadingParent;

  @NonNull
  public final CircularProgressIndicator assetsDownloadingProgress;

  @NonNull
  public final TextView assetsDownloadingTitle;

  @NonNull
  public final LinearLayout assetsStatusParent;

  @NonNull
  public final TextView assetsStatusTitle;

  @NonNull
  public final LinearLayout criticalErrorParent;

  @NonNull
  public final TextView criticalErrorTitle;

  @NonNull
  public final TextView executingCommand;

  @NonNull
  public final LinearLayout executingParent;

  @NonNull
  public final ImageView listeningIcon;

  @NonNull
  public final LinearLayout listeningParent;

  /**
   * Both level bars are bound as SeekBar, so the layout must declare them as SeekBar or a subclass
   * of it.
   */
  @NonNull
  public final SeekBar listeningSignalLevelLeft;

  @NonNull
  public final SeekBar listeningSignalLevelRight;

  @NonNull
  public final TextView listeningTitle;

  @NonNull
  public final ImageView logo1;

  @NonNull
  public final ImageView logo2;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout progressParent;

  @NonNull
  public final TextView voiceCommandErrorCommand;

  @NonNull
  public final LinearLayout voiceCommandErrorParent;

  @NonNull
  public final Button voiceCommandErrorRetry;

  @NonNull
  public final TextView voiceCommandErrorTitle;

  /**
   * Seven parameters are TextViews and seven are LinearLayouts, so swapping two of the same type
   * here or in the call from bind still compiles but puts views in the wrong fields. The parameter
   * order must match the argument order of that call.
   */
  private DialogVoiceCommandBinding(@NonNull FrameLayout rootView,
      @NonNull Button assetsDownloadButton, @NonNull LinearLayout assetsDownloadingParent,
      @NonNull CircularProgressIndicator assetsDownloadingProgress,
      @NonNull TextView assetsDownloadingTitle, @NonNull LinearLayout assetsStatusParent,
      @NonNull TextView assetsStatusTitle, @NonNull LinearLayout criticalErrorParent,
      @NonNull TextView criticalErrorTitle, @NonNull TextView executingCommand,
      @NonNull LinearLayout executingParent, @NonNull ImageView listeningIcon,
      @NonNull LinearLayout listeningParent, @NonNull SeekBar listeningSignalLevelLeft,
      @NonNull SeekBar listeningSignalLevelRight, @NonNull TextView listeningTitle,
      @NonNull ImageView logo1, @NonNull ImageView logo2, @NonNull ProgressBar progress,
      @NonNull LinearLayout progressParent, @NonNull TextView voiceCommandErrorCommand,
      @NonNull LinearLayout voiceCommandErrorParent, @NonNull Button voiceCommandErrorRetry,
      @NonNull TextView voiceCommandErrorTitle) {
    this.rootView = rootView;
    this.assetsDownloadButton = assetsDownloadButton;
    this.assetsDownloadingParent = assetsDownloadingParent;
    this.assetsDownloadingProgress = assetsDownloadingProgress;
    this.assetsDownloadingTitle = assetsDownloadingTitle;
    this.assetsStatusParent = assetsStatusParent;
    this.assetsStatusTitle = assetsStatusTitle;
    this.criticalErrorParent = criticalErrorParent;
    this.criticalErrorTitle = criticalErrorTitle;
    this.executingCommand = executingCommand;
    this.executingParent = executingParent;
    this.listeningIcon = listeningIcon;
    this.listeningParent = listeningParent;
    this.listeningSignalLevelLeft = listeningSignalLevelLeft;
    this.listeningSignalLevelRight = listeningSignalLevelRight;
    this.listeningTitle = listeningTitle;
    this.logo1 = logo1;
    this.logo2 = logo2;
    this.progress = progress;
    this.progressParent = progressParent;
    this.voiceCommandErrorCommand = voiceCommandErrorCommand;
    this.voiceCommandErrorParent = voiceCommandErrorParent;
    this.voiceCommandErrorRetry = voiceCommandErrorRetry;
    this.voiceCommandErrorTitle = voiceCommandErrorTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoiceCommandBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater cannot build layout params for the FrameLayout root, so its
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoiceCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root rather than the parent. The parent
    // is still used for layout params, and it must be non-null when attachToParent is true, since
    // addView is called on it.
    View root = inflater.inflate(Layouts.dialog_voice_command, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoiceCommandBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The 23 lookups run in the same order as the fields, and each assigns id before searching so
    // the break leaves the failing id in it. For example, a layout lacking only listening_title
    // passes the first 14 checks and breaks at the 15th, and the message names listening_title.
    missingId: {
      // Ids use snake_case names while fields use camelCase. Adding a view means adding a lookup
      // here, a field, a constructor parameter and an argument in the matching position.
      id = ViewIds.assets_download_button;
      Button assetsDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (assetsDownloadButton == null) {
        break missingId;
      }

      id = ViewIds.assets_downloading_parent;
      LinearLayout assetsDownloadingParent = ViewBindings.findChildViewById(rootView, id);
      if (assetsDownloadingParent == null) {
        break missingId;
      }

      id = ViewIds.assets_downloading_progress;
      // The lookup is generic, so a view under this id of another class makes this assignment
      // throw ClassCastException instead of reaching the missing-id report.
      CircularProgressIndicator assetsDownloadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (assetsDownloadingProgress == null) {
        break missingId;
      }

      id = ViewIds.assets_downloading_title;
      TextView assetsDownloadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (assetsDownloadingTitle == null) {
        break missingId;
      }

      id = ViewIds.assets_status_parent;
      LinearLayout assetsStatusParent = ViewBindings.findChildViewById(rootView, id);
      if (assetsStatusParent == null) {
        break missingId;
      }

      id = ViewIds.assets_status_title;
      TextView assetsStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (assetsStatusTitle == null) {
        break missingId;
      }

      id = ViewIds.critical_error_parent;
      LinearLayout criticalErrorParent = ViewBindings.findChildViewById(rootView, id);
      if (criticalErrorParent == null) {
        break missingId;
      }

      id = ViewIds.critical_error_title;
      TextView criticalErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (criticalErrorTitle == null) {
        break missingId;
      }

      id = ViewIds.executing_command;
      TextView executingCommand = ViewBindings.findChildViewById(rootView, id);
      if (executingCommand == null) {
        break missingId;
      }

      id = ViewIds.executing_parent;
      LinearLayout executingParent = ViewBindings.findChildViewById(rootView, id);
      if (executingParent == null) {
        break missingId;
      }

      id = ViewIds.listening_icon;
      ImageView listeningIcon = ViewBindings.findChildViewById(rootView, id);
      if (listeningIcon == null) {
        break missingId;
      }

      id = ViewIds.listening_parent;
      LinearLayout listeningParent = ViewBindings.findChildViewById(rootView, id);
      if (listeningParent == null) {
        break missingId;
      }

      // The left and right bars have separate ids, and when one is missing the message reports
      // only that one.
      id = ViewIds.listening_signal_level_left;
      SeekBar listeningSignalLevelLeft = ViewBindings.findChildViewById(rootView, id);
      if (listeningSignalLevelLeft == null) {
        break missingId;
      }

      id = ViewIds.listening_signal_level_right;
      SeekBar listeningSignalLevelRight = ViewBindings.findChildViewById(rootView, id);
      if (listeningSignalLevelRight == null) {
        break missingId;
      }

      id = ViewIds.listening_title;
      TextView listeningTitle = ViewBindings.findChildViewById(rootView, id);
      if (listeningTitle == null) {
        break missingId;
      }

      id = ViewIds.logo1;
      ImageView logo1 = ViewBindings.findChildViewById(rootView, id);
      if (logo1 == null) {
        break missingId;
      }

      id = ViewIds.logo2;
      ImageView logo2 = ViewBindings.findChildViewById(rootView, id);
      if (logo2 == null) {
        break missingId;
      }

      // A plain ProgressBar lookup, separate from the CircularProgressIndicator found under
      // assets_downloading_progress.
      id = ViewIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.progress_parent;
      LinearLayout progressParent = ViewBindings.findChildViewById(rootView, id);
      if (progressParent == null) {
        break missingId;
      }

      id = ViewIds.voice_command_error_command;
      TextView voiceCommandErrorCommand = ViewBindings.findChildViewById(rootView, id);
      if (voiceCommandErrorCommand == null) {
        break missingId;
      }

      // The four voice_command_error views are checked last, so they are searched only after every
      // earlier view has been found.
      id = ViewIds.voice_command_error_parent;
      LinearLayout voiceCommandErrorParent = ViewBindings.findChildViewById(rootView, id);
      if (voiceCommandErrorParent == null) {
        break missingId;
      }

      id = ViewIds.voice_command_error_retry;
      Button voiceCommandErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (voiceCommandErrorRetry == null) {
        break missingId;
      }

      id = ViewIds.voice_command_error_title;
      TextView voiceCommandErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (voiceCommandErrorTitle == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeed. The FrameLayout cast happens last, so a layout
      // with every id but a different root type throws ClassCastException rather than the
      // missing-view exception.
      return new DialogVoiceCommandBinding((FrameLayout) rootView, assetsDownloadButton,
          assetsDownloadingParent, assetsDownloadingProgress, assetsDownloadingTitle,
          assetsStatusParent, assetsStatusTitle, criticalErrorParent, criticalErrorTitle,
          executingCommand, executingParent, listeningIcon, listeningParent,
          listeningSignalLevelLeft, listeningSignalLevelRight, listeningTitle, logo1, logo2,
          progress, progressParent, voiceCommandErrorCommand, voiceCommandErrorParent,
          voiceCommandErrorRetry, voiceCommandErrorTitle);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    // getResourceName turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
