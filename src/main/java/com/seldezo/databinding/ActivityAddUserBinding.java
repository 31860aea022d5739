/*
 * Binding for activity_add_user that resolves ten children of its LinearLayout root: a
 * ViewFlipper, a ClearButtonEditText name field, an ImageButtonEx search button, a ListViewEx of
 * results, three Buttons, two TextViews and a LinearLayout of buttons. inflate hands a freshly
 * inflated tree to bind, which looks the views up in declaration order and fails on the first one
 * absent. A binding that is returned therefore holds all ten references, each found through
 * ViewBindings.findChildViewById on the root.
 */
package com.seldezo.databinding;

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

import com.seldezo.ui.ClearButtonEditText;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ListViewEx;
import com.seldezo.ui.ViewFlipper;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivityAddUserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Field names mirror the layout ids in camel case, e.g. add_contact_search_not_found becomes
     * addContactSearchNotFound.
     */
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
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private ActivityAddUserBinding(@NonNull LinearLayout rootView,
                                   @NonNull ViewFlipper addContactFlipper,
                                   @NonNull Button addContactImportContacts,
                                   @NonNull TextView addContactImportTitle,
                                   @NonNull ClearButtonEditText addContactName,
                                   @NonNull Button addContactScanContact,
                                   @NonNull ImageButtonEx addContactSearch,
                                   @NonNull Button addContactSearchInvite,
                                   @NonNull ListViewEx addContactSearchList,
                                   @NonNull TextView addContactSearchNotFound,
                                   @NonNull LinearLayout addUserButtons) {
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

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so parent only supplies layout params; attaching happens
        // below when requested, and a null parent then throws.
        View root = inflater.inflate(Layouts.activity_add_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddUserBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before every lookup, so a break leaves it holding the first missing
        // view's id. For example, if the first seven views exist and add_contact_search_list is
        // missing, id equals ViewIds.add_contact_search_list at the break, the message names it,
        // and the last two ids are never searched.
        missingId:
        {
            id = ViewIds.add_contact_flipper;
            ViewFlipper addContactFlipper = ViewBindings.findChildViewById(rootView, id);
            if (addContactFlipper == null) {
                break missingId;
            }

            id = ViewIds.add_contact_import_contacts;
            Button addContactImportContacts = ViewBindings.findChildViewById(rootView, id);
            if (addContactImportContacts == null) {
                break missingId;
            }

            id = ViewIds.add_contact_import_title;
            TextView addContactImportTitle = ViewBindings.findChildViewById(rootView, id);
            if (addContactImportTitle == null) {
                break missingId;
            }

            id = ViewIds.add_contact_name;
            ClearButtonEditText addContactName = ViewBindings.findChildViewById(rootView, id);
            if (addContactName == null) {
                break missingId;
            }

            id = ViewIds.add_contact_scan_contact;
            Button addContactScanContact = ViewBindings.findChildViewById(rootView, id);
            if (addContactScanContact == null) {
                break missingId;
            }

            id = ViewIds.add_contact_search;
            ImageButtonEx addContactSearch = ViewBindings.findChildViewById(rootView, id);
            if (addContactSearch == null) {
                break missingId;
            }

            id = ViewIds.add_contact_search_invite;
            Button addContactSearchInvite = ViewBindings.findChildViewById(rootView, id);
            if (addContactSearchInvite == null) {
                break missingId;
            }

            id = ViewIds.add_contact_search_list;
            ListViewEx addContactSearchList = ViewBindings.findChildViewById(rootView, id);
            if (addContactSearchList == null) {
                break missingId;
            }

            id = ViewIds.add_contact_search_not_found;
            TextView addContactSearchNotFound = ViewBindings.findChildViewById(rootView, id);
            if (addContactSearchNotFound == null) {
                break missingId;
            }

            id = ViewIds.add_user_buttons;
            LinearLayout addUserButtons = ViewBindings.findChildViewById(rootView, id);
            if (addUserButtons == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned non-null; casting the root to
            // LinearLayout throws ClassCastException for any other root type.
            return new ActivityAddUserBinding((LinearLayout) rootView, addContactFlipper,
                    addContactImportContacts, addContactImportTitle, addContactName,
                    addContactScanContact, addContactSearch, addContactSearchInvite,
                    addContactSearchList, addContactSearchNotFound, addUserButtons);
        }
        // Builds the message from the resource name of the id left by the break, so the error
        // points at the exact view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
