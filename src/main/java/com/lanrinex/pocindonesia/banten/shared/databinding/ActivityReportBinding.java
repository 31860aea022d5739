/*
 * Binds the report layout: a LinearLayout root holding a button container, three report buttons
 * and an information text. inflate resolves layout params against the optional parent, attaches
 * the root itself if asked, then hands the new root to bind. bind looks up the five children in
 * turn and returns a binding only if every one is found. Callers therefore never need to
 * null-check the fields.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;

public final class ActivityReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout reportButtons;

  @NonNull
  public final Button reportHate;

  @NonNull
  public final TextView reportInformation;

  @NonNull
  public final Button reportSex;

  @NonNull
  public final Button reportSpam;

  private ActivityReportBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout reportButtons, @NonNull Button reportHate,
      @NonNull TextView reportInformation, @NonNull Button reportSex, @NonNull Button reportSpam) {
    this.rootView = rootView;
    this.reportButtons = reportButtons;
    this.reportHate = reportHate;
    this.reportInformation = reportInformation;
    this.reportSex = reportSex;
    this.reportSpam = reportSpam;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is not attached, and the layout_ attributes on its own XML element
   * are not turned into layout params until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labelled block with id still set to that view's ID. If
    // report_buttons and report_hate are both absent, only report_buttons is named, because it is
    // checked first.
    missingId: {
      id = R.id.report_buttons;
      LinearLayout reportButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (reportButtons == null) {
        break missingId;
      }

      id = R.id.report_hate;
      Button reportHate = (Button) ViewBindings.findChildViewById(rootView, id);
      if (reportHate == null) {
        break missingId;
      }

      id = R.id.report_information;
      TextView reportInformation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reportInformation == null) {
        break missingId;
      }

      id = R.id.report_sex;
      Button reportSex = (Button) ViewBindings.findChildViewById(rootView, id);
      if (reportSex == null) {
        break missingId;
      }

      id = R.id.report_spam;
      Button reportSpam = (Button) ViewBindings.findChildViewById(rootView, id);
      if (reportSpam == null) {
        break missingId;
      }

      return new ActivityReportBinding((LinearLayout) rootView, reportButtons, reportHate,
          reportInformation, reportSex, reportSpam);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the crash message
    // shows which layout element is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
