/*
 * Collects the initial-setup screen's label, QR button, URL field and the layout wrapping that
 * field into one object rooted at a LinearLayout. bind resolves the views once, in declaration
 * order, and builds the binding only when all four exist; otherwise it throws, naming the first
 * missing id. Callers hold the binding and read its fields, with getRoot supplying the view to
 * show.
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
import com.seldezo.ui.ImageButtonEx;

public final class ActivityInitialSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView initialSetupLabel;

  @NonNull
  public final ImageButtonEx initialSetupQrButton;

  @NonNull
  public final EditText initialSetupUrl;

  /**
   * Found by its own id under the root, independently of initialSetupUrl, so code can act on the
   * wrapper and the field separately.
   */
  @NonNull
  public final LinearLayout initialSetupUrlWrapper;

  private ActivityInitialSetupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView initialSetupLabel, @NonNull ImageButtonEx initialSetupQrButton,
      @NonNull EditText initialSetupUrl, @NonNull LinearLayout initialSetupUrlWrapper) {
    this.rootView = rootView;
    this.initialSetupLabel = initialSetupLabel;
    this.initialSetupQrButton = initialSetupQrButton;
    this.initialSetupUrl = initialSetupUrl;
    this.initialSetupUrlWrapper = initialSetupUrlWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitialSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitialSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; attaching is left to the explicit addView
    // below.
    View root = inflater.inflate(R.layout.activity_initial_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitialSetupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // For example, if the QR button is absent, id holds initial_setup_qr_button when the block
      // exits, and the exception names that resource.
      id = R.id.initial_setup_label;
      TextView initialSetupLabel = ViewBindings.findChildViewById(rootView, id);
      if (initialSetupLabel == null) {
        break missingId;
      }

      id = R.id.initial_setup_qr_button;
      ImageButtonEx initialSetupQrButton = ViewBindings.findChildViewById(rootView, id);
      if (initialSetupQrButton == null) {
        break missingId;
      }

      id = R.id.initial_setup_url;
      EditText initialSetupUrl = ViewBindings.findChildViewById(rootView, id);
      if (initialSetupUrl == null) {
        break missingId;
      }

      id = R.id.initial_setup_url_wrapper;
      LinearLayout initialSetupUrlWrapper = ViewBindings.findChildViewById(rootView, id);
      if (initialSetupUrlWrapper == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new ActivityInitialSetupBinding((LinearLayout) rootView, initialSetupLabel,
          initialSetupQrButton, initialSetupUrl, initialSetupUrlWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
