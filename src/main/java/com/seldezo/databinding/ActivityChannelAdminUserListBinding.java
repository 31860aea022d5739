/*
 * Wraps the channel admin user list layout, whose root is the project's LinearLayoutEx. The root
 * holds TextViews empty and status, a ListViewEx, a ClearButtonEditText, three ImageButtonEx and a
 * LinearLayout statusWrapper. The inflate overloads build the tree from
 * Layouts.activity_channel_admin_user_list and pass its root to bind. Bind finds all eight
 * children in a fixed order and returns a new instance or throws naming the first missing one.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ClearButtonEditText;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ListViewEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivityChannelAdminUserListBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutEx, so getRoot returns that subtype rather than a plain View.
   */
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelAdminUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; false keeps the returned view the new root, not the
    // parent.
    View root = inflater.inflate(Layouts.activity_channel_admin_user_list, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelAdminUserListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each id is set before its lookup, so a break leaves it naming the missing view for the throw
    // below; no later lookup runs.
    missingId: {
      id = ViewIds.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = ViewIds.list;
      ListViewEx list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.name_text;
      // The assignment casts the generic lookup result, so a view with this id of another type
      // throws ClassCastException instead of reaching the null check.
      ClearButtonEditText nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.next;
      ImageButtonEx next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = ViewIds.previous;
      ImageButtonEx previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = ViewIds.search;
      ImageButtonEx search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = ViewIds.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = ViewIds.status_wrapper;
      LinearLayout statusWrapper = ViewBindings.findChildViewById(rootView, id);
      if (statusWrapper == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayoutEx.
      return new ActivityChannelAdminUserListBinding((LinearLayoutEx) rootView, empty, list,
          nameText, next, previous, search, status, statusWrapper);
    }
    // Example: if search is missing, id holds ViewIds.search, so status and statusWrapper are
    // never looked up and the message names the resource for search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
