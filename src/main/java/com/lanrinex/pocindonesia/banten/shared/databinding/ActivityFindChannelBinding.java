/*
 * Binds the find channel layout, whose root is a LinearLayoutEx, to typed fields. The fields cover
 * a name field with a search button, a flipper, a results list and a suggestions list, and a
 * no-channels-found panel with a title, description and link. inflate inflates the layout and
 * passes its root to bind. bind resolves nine ids in a fixed order and returns a binding only when
 * all of them were found. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.seldezo.ui.TransparentTextView;
import com.seldezo.ui.ViewFlipper;

public final class ActivityFindChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  /**
   * This ViewFlipper is the com.seldezo.ui class, not android.widget.ViewFlipper, so the layout must
   * use that class for the field type to match.
   */
  @NonNull
  public final ViewFlipper findChannelFlipper;

  /**
   * findChannelList and findChannelSuggestionsList share the ListViewEx type but are found under
   * separate ids, find_channel_list and find_channel_suggestions_list.
   */
  @NonNull
  public final ListViewEx findChannelList;

  @NonNull
  public final ClearButtonEditText findChannelName;

  @NonNull
  public final TextView findChannelNoChannelsFound;

  @NonNull
  public final TextView findChannelNoChannelsFoundDescription;

  /**
   * The no-channels-found panel. findChannelNoChannelsFound, its description and its link are
   * looked up separately by id and are not tied to this panel by this code.
   */
  @NonNull
  public final LinearLayoutEx findChannelNoChannelsFoundLayout;

  @NonNull
  public final TransparentTextView findChannelNoChannelsFoundLink;

  @NonNull
  public final ImageButtonEx findChannelSearch;

  @NonNull
  public final ListViewEx findChannelSuggestionsList;

  /**
   * Private and reached only from bind, so each field is a view that was checked to be non-null.
   */
  private ActivityFindChannelBinding(@NonNull LinearLayoutEx rootView,
      @NonNull ViewFlipper findChannelFlipper, @NonNull ListViewEx findChannelList,
      @NonNull ClearButtonEditText findChannelName,
      @NonNull TextView findChannelNoChannelsFound,
      @NonNull TextView findChannelNoChannelsFoundDescription,
      @NonNull LinearLayoutEx findChannelNoChannelsFoundLayout,
      @NonNull TransparentTextView findChannelNoChannelsFoundLink,
      @NonNull ImageButtonEx findChannelSearch,
      @NonNull ListViewEx findChannelSuggestionsList) {
    this.rootView = rootView;
    this.findChannelFlipper = findChannelFlipper;
    this.findChannelList = findChannelList;
    this.findChannelName = findChannelName;
    this.findChannelNoChannelsFound = findChannelNoChannelsFound;
    this.findChannelNoChannelsFoundDescription = findChannelNoChannelsFoundDescription;
    this.findChannelNoChannelsFoundLayout = findChannelNoChannelsFoundLayout;
    this.findChannelNoChannelsFoundLink = findChannelNoChannelsFoundLink;
    this.findChannelSearch = findChannelSearch;
    this.findChannelSuggestionsList = findChannelSuggestionsList;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root has no parent-derived
    // layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false regardless of attachToParent. Attachment is done once below, and
    // only then is a non-null parent required.
    View root = inflater.inflate(R.layout.activity_find_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindChannelBinding bind(@NonNull View rootView) {
    // id is updated before every lookup. A break from the block therefore carries the id of the
    // view that failed, which the exception below reports.
    int id;
    missingId: {
      // The flipper is checked first. If both it and a later view are missing, only
      // find_channel_flipper is named.
      id = R.id.find_channel_flipper;
      ViewFlipper findChannelFlipper = ViewBindings.findChildViewById(rootView, id);
      if (findChannelFlipper == null) {
        break missingId;
      }

      id = R.id.find_channel_list;
      ListViewEx findChannelList = ViewBindings.findChildViewById(rootView, id);
      if (findChannelList == null) {
        break missingId;
      }

      id = R.id.find_channel_name;
      ClearButtonEditText findChannelName = ViewBindings.findChildViewById(rootView, id);
      if (findChannelName == null) {
        break missingId;
      }

      id = R.id.find_channel_no_channels_found;
      TextView findChannelNoChannelsFound = ViewBindings.findChildViewById(rootView, id);
      if (findChannelNoChannelsFound == null) {
        break missingId;
      }

      id = R.id.find_channel_no_channels_found_description;
      TextView findChannelNoChannelsFoundDescription = ViewBindings.findChildViewById(rootView, id);
      if (findChannelNoChannelsFoundDescription == null) {
        break missingId;
      }

      id = R.id.find_channel_no_channels_found_layout;
      // Example: if the layout has the first five views but no
      // find_channel_no_channels_found_layout, the block breaks here with id set to that id. The
      // link, search and suggestions lookups are skipped.
      LinearLayoutEx findChannelNoChannelsFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (findChannelNoChannelsFoundLayout == null) {
        break missingId;
      }

      id = R.id.find_channel_no_channels_found_link;
      TransparentTextView findChannelNoChannelsFoundLink = ViewBindings.findChildViewById(rootView, id);
      if (findChannelNoChannelsFoundLink == null) {
        break missingId;
      }

      id = R.id.find_channel_search;
      ImageButtonEx findChannelSearch = ViewBindings.findChildViewById(rootView, id);
      if (findChannelSearch == null) {
        break missingId;
      }

      // This last lookup is the only thing between the eight earlier successes and construction.
      // If it is missing, the message names find_channel_suggestions_list.
      id = R.id.find_channel_suggestions_list;
      ListViewEx findChannelSuggestionsList = ViewBindings.findChildViewById(rootView, id);
      if (findChannelSuggestionsList == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayoutEx, matching getRoot(), or this cast throws a
      // ClassCastException before any binding is returned.
      return new ActivityFindChannelBinding((LinearLayoutEx) rootView, findChannelFlipper,
          findChannelList, findChannelName, findChannelNoChannelsFound,
          findChannelNoChannelsFoundDescription, findChannelNoChannelsFoundLayout,
          findChannelNoChannelsFoundLink, findChannelSearch, findChannelSuggestionsList);
    }
    // getResourceName maps the failing id to its package:id/entry name. That name is appended to a
    // fixed prefix to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
