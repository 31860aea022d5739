/*
 * Binds the channel admin user list layout, whose root is a LinearLayoutEx, to typed fields. The
 * fields cover a name filter with a search button, previous and next buttons, the list itself, an
 * empty-state text and a status text inside its wrapper. inflate inflates the layout and hands the
 * root to bind. bind checks eight ids one after another and stops at the first one missing.
 * Because of this, a caller holding a binding can use every field without null checks.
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
import com.seldezo.ui.ClearButtonEditText;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ListViewEx;

public final class ActivityChannelAdminUserListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ListViewEx list;

  @NonNull
  public final ClearButtonEditText nameText;

  @NonNull
  public final ImageButtonEx next;

  @NonNull
  public final ImageButtonEx previous;

  @NonNull
  public final ImageButtonEx search;

  @NonNull
  public final TextView status;

  @NonNull
  public final LinearLayout statusWrapper;

  private ActivityChannelAdminUserListBinding(@NonNull LinearLayoutEx rootView,
      @NonNull TextView empty, @NonNull ListViewEx list, @NonNull ClearButtonEditText nameText,
      @NonNull ImageButtonEx next, @NonNull ImageButtonEx previous,
      @NonNull ImageButtonEx search, @NonNull TextView status,
      @NonNull LinearLayout statusWrapper) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
    this.nameText = nameText;
    this.next = next;
    this.previous = previous;
    this.search = search;
    this.status = status;
    this.statusWrapper = statusWrapper;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelAdminUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelAdminUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the root is never attached twice. It is
    // attached at most once, by the addView below, and only when requested. That call needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_channel_admin_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelAdminUserListBinding bind(@NonNull View rootView) {
    // The labeled block lets any failed lookup jump straight to the exception code below, with id
    // left at the failing lookup.
    int id;
    missingId: {
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.list;
      ListViewEx list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.name_text;
      ClearButtonEditText nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // next, previous and search are all ImageButtonEx, each looked up by its own id. A layout
      // that gives two of them the same id would hand back the same view for both.
      id = R.id.next;
      ImageButtonEx next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.previous;
      ImageButtonEx previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.search;
      ImageButtonEx search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_wrapper;
      LinearLayout statusWrapper = ViewBindings.findChildViewById(rootView, id);
      if (statusWrapper == null) {
        break missingId;
      }

      // Casting to LinearLayoutEx matches the declared type of getRoot(). A layout with any other
      // root type fails here instead of at the id checks.
      return new ActivityChannelAdminUserListBinding((LinearLayoutEx) rootView, empty, list,
          nameText, next, previous, search, status, statusWrapper);
    }
    // getResourceName turns the numeric id into its readable resource name. For example, a missing
    // status_wrapper yields a message ending in package:id/status_wrapper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
