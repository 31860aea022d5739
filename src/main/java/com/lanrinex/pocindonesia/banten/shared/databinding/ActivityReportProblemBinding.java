/*
 * Wraps the report-problem layout, whose LinearLayout root holds a caption text and a text input.
 * inflate creates or attaches the root and always finishes in bind. bind requires both children
 * and throws, naming the missing ID, if either is absent.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;

public final class ActivityReportProblemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reportProblemCaption;

  @NonNull
  public final EditText reportProblemEditText;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityReportProblemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView reportProblemCaption, @NonNull EditText reportProblemEditText) {
    this.rootView = rootView;
    this.reportProblemCaption = reportProblemCaption;
    this.reportProblemEditText = reportProblemEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the inflated view rather than the parent. If
    // attachToParent is true with a null parent, the call fails at addView.
    View root = inflater.inflate(R.layout.activity_report_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportProblemBinding bind(@NonNull View rootView) {
    int id;
    // The caption is checked before the edit text, so when both are missing the message names
    // reportProblemCaption. Because of the unchecked cast, the root must be a LinearLayout.
    missingId: {
      id = R.id.reportProblemCaption;
      TextView reportProblemCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reportProblemCaption == null) {
        break missingId;
      }

      id = R.id.reportProblemEditText;
      EditText reportProblemEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (reportProblemEditText == null) {
        break missingId;
      }

      return new ActivityReportProblemBinding((LinearLayout) rootView, reportProblemCaption,
          reportProblemEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
