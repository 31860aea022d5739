/*
 * Wraps the report-user layout so callers reach its root and five child views through typed fields
 * instead of repeated lookups. Both inflate overloads build the view tree and pass it to bind, and
 * a tree inflated elsewhere can go straight to bind. bind resolves every child by ID once and
 * throws as soon as one is absent, so a binding that exists has all of its fields set.
 */
package com.seldezo.databinding;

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

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivityReportUserBinding implements ViewBinding {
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

  private ActivityReportUserBinding(@NonNull LinearLayout rootView,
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
   * Shorthand for inflating with no parent and no attach, so the caller must add the returned root
   * to a hierarchy or set it as content.
   */
  @NonNull
  public static ActivityReportUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater build layout params suited to
    // that parent, and addView then attaches it by hand. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(Layouts.activity_report_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.report_buttons;
      LinearLayout reportButtons = ViewBindings.findChildViewById(rootView, id);
      if (reportButtons == null) {
        break missingId;
      }

      id = ViewIds.report_hate;
      Button reportHate = ViewBindings.findChildViewById(rootView, id);
      if (reportHate == null) {
        break missingId;
      }

      id = ViewIds.report_information;
      TextView reportInformation = ViewBindings.findChildViewById(rootView, id);
      if (reportInformation == null) {
        break missingId;
      }

      id = ViewIds.report_sex;
      Button reportSex = ViewBindings.findChildViewById(rootView, id);
      if (reportSex == null) {
        break missingId;
      }

      id = ViewIds.report_spam;
      Button reportSpam = ViewBindings.findChildViewById(rootView, id);
      if (reportSpam == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityReportUserBinding((LinearLayout) rootView, reportButtons, reportHate,
          reportInformation, reportSex, reportSpam);
    }
    // The checks run in alphabetical ID order, so if both report_hate and report_spam are missing,
    // id still holds report_hate when the block is left, and the message names that one in its
    // package:type/name resource form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
