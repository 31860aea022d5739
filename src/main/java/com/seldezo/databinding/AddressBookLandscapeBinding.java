/*
 * Binds the landscape address-book layout: inflate builds a view from
 * Layouts.address_book_landscape and passes it to bind. bind finds an invite button, its
 * ConstrainedFrameLayout, a progress bar and a request-sent text, all of them required, under a
 * LinearLayoutEx root. A binding is made only when all four are found; otherwise bind throws and
 * names the first missing id.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ConstrainedFrameLayout;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.TextViewEx;

import app.resources.Layouts;
import app.resources.ViewIds;

/**
 * Shares field names, types and lookup ids with AddressBookPortraitBinding and differs only in the
 * layout it inflates, so code that handles both can read the same fields.
 */
public final class AddressBookLandscapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final Button inviteBtn;

  @NonNull
  public final ConstrainedFrameLayout inviteBtnParent;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextViewEx requestSentText;

  private AddressBookLandscapeBinding(@NonNull LinearLayoutEx rootView, @NonNull Button inviteBtn,
      @NonNull ConstrainedFrameLayout inviteBtnParent, @NonNull ProgressBar progress,
      @NonNull TextViewEx requestSentText) {
    this.rootView = rootView;
    this.inviteBtn = inviteBtn;
    this.inviteBtnParent = inviteBtnParent;
    this.progress = progress;
    this.requestSentText = requestSentText;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressBookLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the inflated root gets no parent-derived layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressBookLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.address_book_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressBookLandscapeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order the constructor takes them, and the first null leaves the block
    // with id still naming that view.
    missingId: {
      id = ViewIds.invite_btn;
      Button inviteBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (inviteBtn == null) {
        break missingId;
      }

      id = ViewIds.invite_btn_parent;
      ConstrainedFrameLayout inviteBtnParent =
          (ConstrainedFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (inviteBtnParent == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.request_sent_text;
      TextViewEx requestSentText = (TextViewEx) ViewBindings.findChildViewById(rootView, id);
      if (requestSentText == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayoutEx happens only after every child is found, so a root
      // of the wrong type shows up as ClassCastException here and not as a missing-view error.
      return new AddressBookLandscapeBinding((LinearLayoutEx) rootView, inviteBtn, inviteBtnParent,
          progress, requestSentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
