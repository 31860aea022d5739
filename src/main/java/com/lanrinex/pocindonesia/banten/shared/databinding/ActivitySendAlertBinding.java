/*
 * Binds the send-alert layout: under a LinearLayout root sit an alert info text, an EmojiEditText
 * for the data, a SpinnerEx for the type and a type info text. inflate builds the root and passes
 * it to bind. bind collects the four views by ID and, if any is missing, throws with the first ID
 * it could not find.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.EmojiEditText;
import com.seldezo.ui.SpinnerEx;

public final class ActivitySendAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertInfo;

  @NonNull
  public final EmojiEditText data;

  @NonNull
  public final SpinnerEx type;

  @NonNull
  public final TextView typeInfo;

  private ActivitySendAlertBinding(@NonNull LinearLayout rootView, @NonNull TextView alertInfo,
      @NonNull EmojiEditText data, @NonNull SpinnerEx type, @NonNull TextView typeInfo) {
    this.rootView = rootView;
    this.alertInfo = alertInfo;
    this.data = data;
    this.type = type;
    this.typeInfo = typeInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new view itself, which bind needs. addView
    // then attaches it to a non-null parent when asked.
    View root = inflater.inflate(R.layout.activity_send_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendAlertBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order alert_info, data, type, type_info, so a layout lacking both data and
    // type is reported as missing data.
    missingId: {
      id = R.id.alert_info;
      TextView alertInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alertInfo == null) {
        break missingId;
      }

      id = R.id.data;
      EmojiEditText data = (EmojiEditText) ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.type;
      SpinnerEx type = (SpinnerEx) ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.type_info;
      TextView typeInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeInfo == null) {
        break missingId;
      }

      // Only reached once all four lookups succeed, so the constructor never receives null.
      return new ActivitySendAlertBinding((LinearLayout) rootView, alertInfo, data, type, typeInfo);
    }
    // getResourceName gives the readable name of the ID that the failed check left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
