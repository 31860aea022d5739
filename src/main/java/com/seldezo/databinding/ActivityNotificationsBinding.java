/*
 * Binds the activity_notifications layout. inflate builds the view tree and passes it to bind,
 * which fetches two buttons, a LinearLayout and a ListViewEx by id and keeps them as final fields.
 * bind stops at the first absent view and throws, so a returned instance has all four fields set.
 * The top-level view is cast to LinearLayoutEx, so the layout's top element must be that class or
 * a subclass.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ListViewEx;

public final class ActivityNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final Button notifyBlockAll;

  @NonNull
  public final LinearLayout notifyButtons;

  @NonNull
  public final Button notifyDeclineAll;

  @NonNull
  public final ListViewEx notifyList;

  private ActivityNotificationsBinding(@NonNull LinearLayoutEx rootView,
      @NonNull Button notifyBlockAll, @NonNull LinearLayout notifyButtons,
      @NonNull Button notifyDeclineAll, @NonNull ListViewEx notifyList) {
    this.rootView = rootView;
    this.notifyBlockAll = notifyBlockAll;
    this.notifyButtons = notifyButtons;
    this.notifyDeclineAll = notifyDeclineAll;
    this.notifyList = notifyList;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root gets layout params that fit it. Attaching happens below, so
    // bind receives the inflated root and not the parent.
    View root = inflater.inflate(Layouts.activity_notifications, parent, false);
    // Needs a non-null parent when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.notify_block_all;
      // Only descendants of rootView are searched. If rootView is not a ViewGroup, every lookup
      // returns null and the error names notify_block_all.
      Button notifyBlockAll = ViewBindings.findChildViewById(rootView, id);
      if (notifyBlockAll == null) {
        break missingId;
      }

      id = ViewIds.notify_buttons;
      LinearLayout notifyButtons = ViewBindings.findChildViewById(rootView, id);
      if (notifyButtons == null) {
        break missingId;
      }

      id = ViewIds.notify_decline_all;
      Button notifyDeclineAll = ViewBindings.findChildViewById(rootView, id);
      if (notifyDeclineAll == null) {
        break missingId;
      }

      id = ViewIds.notify_list;
      ListViewEx notifyList = ViewBindings.findChildViewById(rootView, id);
      if (notifyList == null) {
        break missingId;
      }

      return new ActivityNotificationsBinding((LinearLayoutEx) rootView, notifyBlockAll,
          notifyButtons, notifyDeclineAll, notifyList);
    }
    // id holds the last id tried. For example, it is ViewIds.notify_list when the three earlier
    // views were found but the list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
