/*
 * Gives typed access to the activity_notifications layout: two buttons, the layout that holds
 * them, and a list. Both inflate paths inflate without attaching, optionally add the root to the
 * parent, and then call bind. bind resolves the four required views in order and fails with a
 * NullPointerException naming the first missing ID. The root must be a LinearLayoutEx.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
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
    // attachToRoot stays false here so the parent only supplies layout parameters. Attaching
    // happens separately, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the error.
    int id;
    // A missing view breaks out here. For example, if both notify_buttons and notify_list are
    // absent, only notify_buttons is named, because it is looked up first.
    missingId: {
      id = R.id.notify_block_all;
      Button notifyBlockAll = ViewBindings.findChildViewById(rootView, id);
      if (notifyBlockAll == null) {
        break missingId;
      }

      id = R.id.notify_buttons;
      LinearLayout notifyButtons = ViewBindings.findChildViewById(rootView, id);
      if (notifyButtons == null) {
        break missingId;
      }

      id = R.id.notify_decline_all;
      Button notifyDeclineAll = ViewBindings.findChildViewById(rootView, id);
      if (notifyDeclineAll == null) {
        break missingId;
      }

      id = R.id.notify_list;
      ListViewEx notifyList = ViewBindings.findChildViewById(rootView, id);
      if (notifyList == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root element is a LinearLayoutEx.
      return new ActivityNotificationsBinding((LinearLayoutEx) rootView, notifyBlockAll,
          notifyButtons, notifyDeclineAll, notifyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
