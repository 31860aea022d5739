/*
 * Binds the activity_add_user layout, whose root is a LinearLayoutEx rather than a plain
 * LinearLayout. inflate builds the tree and hands its root to bind, which finds ten required
 * children by id in a fixed order and passes them with the root to the private constructor. The
 * result exposes final references to a flipper, a name field, buttons, a search list and status
 * texts, plus getRoot typed as LinearLayoutEx. A binding is produced only if every child is found;
 * otherwise a NullPointerException names the first missing id.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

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

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ClearButtonEditText;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ListViewEx;
import com.seldezo.ui.ViewFlipper;

public final class ActivityAddUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final ViewFlipper addContactFlipper;

  @NonNull
  public final Button addContactImportContacts;

  @NonNull
  public final TextView addContactImportTitle;

  @NonNull
  public final ClearButtonEditText addContactName;

  @NonNull
  public final Button addContactScanContact;

  @NonNull
  public final ImageButtonEx addContactSearch;

  @NonNull
  public final Button addContactSearchInvite;

  @NonNull
  public final ListViewEx addContactSearchList;

  @NonNull
  public final TextView addContactSearchNotFound;

  @NonNull
  public final LinearLayout addUserButtons;

  /**
   * Called only from bind, after all ten lookups have returned non-null views.
   */
  private ActivityAddUserBinding(@NonNull LinearLayoutEx rootView,
      @NonNull ViewFlipper addContactFlipper, @NonNull Button addContactImportContacts,
      @NonNull TextView addContactImportTitle, @NonNull ClearButtonEditText addContactName,
      @NonNull Button addContactScanContact, @NonNull ImageButtonEx addContactSearch,
      @NonNull Button addContactSearchInvite, @NonNull ListViewEx addContactSearchList,
      @NonNull TextView addContactSearchNotFound, @NonNull LinearLayout addUserButtons) {
    this.rootView = rootView;
    this.addContactFlipper = addContactFlipper;
    this.addContactImportContacts = addContactImportContacts;
    this.addContactImportTitle = addContactImportTitle;
    this.addContactName = addContactName;
    this.addContactScanContact = addContactScanContact;
    this.addContactSearch = addContactSearch;
    this.addContactSearchInvite = addContactSearchInvite;
    this.addContactSearchList = addContactSearchList;
    this.addContactSearchNotFound = addContactSearchNotFound;
    this.addUserButtons = addUserButtons;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while parent still supplies layout params.
    // Attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_add_user, parent, false);
    // A true flag needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddUserBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, break out and report its id.
    int id;
    // Each step records its id before the lookup. If add_contact_search is missing, the block
    // exits with that id, the four lookups after it (invite, list, not found, add_user_buttons)
    // are skipped, and the message names add_contact_search.
    missingId: {
      id = R.id.add_contact_flipper;
      ViewFlipper addContactFlipper = ViewBindings.findChildViewById(rootView, id);
      if (addContactFlipper == null) {
        break missingId;
      }

      id = R.id.add_contact_import_contacts;
      Button addContactImportContacts = ViewBindings.findChildViewById(rootView, id);
      if (addContactImportContacts == null) {
        break missingId;
      }

      id = R.id.add_contact_import_title;
      TextView addContactImportTitle = ViewBindings.findChildViewById(rootView, id);
      if (addContactImportTitle == null) {
        break missingId;
      }

      id = R.id.add_contact_name;
      ClearButtonEditText addContactName = ViewBindings.findChildViewById(rootView, id);
      if (addContactName == null) {
        break missingId;
      }

      id = R.id.add_contact_scan_contact;
      Button addContactScanContact = ViewBindings.findChildViewById(rootView, id);
      if (addContactScanContact == null) {
        break missingId;
      }

      id = R.id.add_contact_search;
      ImageButtonEx addContactSearch = ViewBindings.findChildViewById(rootView, id);
      if (addContactSearch == null) {
        break missingId;
      }

      id = R.id.add_contact_search_invite;
      Button addContactSearchInvite = ViewBindings.findChildViewById(rootView, id);
      if (addContactSearchInvite == null) {
        break missingId;
      }

      id = R.id.add_contact_search_list;
      ListViewEx addContactSearchList = ViewBindings.findChildViewById(rootView, id);
      if (addContactSearchList == null) {
        break missingId;
      }

      id = R.id.add_contact_search_not_found;
      TextView addContactSearchNotFound = ViewBindings.findChildViewById(rootView, id);
      if (addContactSearchNotFound == null) {
        break missingId;
      }

      id = R.id.add_user_buttons;
      LinearLayout addUserButtons = ViewBindings.findChildViewById(rootView, id);
      if (addUserButtons == null) {
        break missingId;
      }

      // All ten children exist at this point. The root must be a LinearLayoutEx, or the cast
      // throws a ClassCastException.
      return new ActivityAddUserBinding((LinearLayoutEx) rootView, addContactFlipper,
          addContactImportContacts, addContactImportTitle, addContactName, addContactScanContact,
          addContactSearch, addContactSearchInvite, addContactSearchList, addContactSearchNotFound,
          addUserButtons);
    }
    // Resolves the id left from the failed step to a name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
