/*
 * A two-argument step applied to each contact together with a running value, with three behaviours
 * chosen by variant. Variant 0, built with an AdhocUsersActivity, counts qualifying contacts and
 * sorts them into the selected-name lists and the item lists. Variants 1 and 2, built with a
 * BoolRef and a ContactListViewModel2, build list items for matching contacts, split them between
 * two lists by a flag the filter sets, and carry along the item that matches a reference. The same
 * fields hold different types per variant: owner is the activity or the BoolRef, target a list or
 * the view model, and reference a list or a ContactListItem.
 */
package com.seldezo.ui;

import androidx.lifecycle.ViewModel;

import app.channel.ContactList;
import app.clock.BoolRef;
import app.contacts.Contact;
import functions.ComposableFunction2;
import app.account.SortComparator;
import app.core3.ParseUtils;

import java.util.ArrayList;

public final class ContactSelector implements ComposableFunction2 {
    public final int variant;
    public final Object owner;
    public final ArrayList firstList;
    public final ArrayList secondList;
    public final String filter;
    public final Object target;
    public final boolean flag;
    public final Object reference;

    public ContactSelector(AdhocUsersActivity adhocUsersActivity, ArrayList firstList, ArrayList secondList, String filter, ArrayList target, boolean flag, ArrayList reference) {
        this.variant = 0;
        this.owner = adhocUsersActivity;
        this.firstList = firstList;
        this.secondList = secondList;
        this.filter = filter;
        this.target = target;
        this.flag = flag;
        this.reference = reference;
    }

    public ContactSelector(BoolRef boolRef, String filter, boolean flag, ViewModel viewModel, ArrayList firstList, ArrayList secondList, ContactListItem contactListItem, int variant) {
        this.variant = variant;
        this.owner = boolRef;
        this.filter = filter;
        this.flag = flag;
        this.target = viewModel;
        this.firstList = firstList;
        this.secondList = secondList;
        this.reference = contactListItem;
    }

    @Override // functions.ComposableFunction2
    public final Object invoke(Object first, Object second) {
        Object owner = this.owner;
        ArrayList secondList = this.secondList;
        ArrayList firstList = this.firstList;
        Object target = this.target;
        String filter = this.filter;
        Object reference = this.reference;
        boolean flag = this.flag;
        switch (this.variant) {
            // The running value is an Integer count. It grows by one for each contact that passes
            // every check here, whichever list the contact lands in; for example a count of 3
            // becomes 4 for a qualifying contact and stays 3 otherwise.
            case 0: {
                Contact contact = (Contact) first;
                Integer count = (Integer) second;
                int classInitToken = AdhocUsersActivity.classInitToken;
                AdhocUsersActivity adhocUsersActivity = (AdhocUsersActivity) owner;
                if (contact.isEncrypted() && contact.getType() == 0) {
                    if (contact.isBroadcasting() && !contact.isCallable() && contact.getStatus() != 0 && !adhocUsersActivity.isExcluded(contact)) {
                        boolean isReady = contact.isReady();
                        // A contact that is not ready, while getSeldezoWork is true, goes only to
                        // the reference list, built with the last two flags false, and skips the
                        // selection and filter steps.
                        if (!isReady && adhocUsersActivity.getSeldezoWork()) {
                            ((ArrayList) reference).add(adhocUsersActivity.createItem(contact, flag, false, false));
                        } else {
                            String name = contact.getName();
                            // A non-null result means the contact's name is among the selected
                            // names. Such names go to the first list, and to the second too when
                            // the contact is not ready.
                            boolean selected = ParseUtils.findSorted(ParseUtils.nameOrder, name, adhocUsersActivity.getSelectedNames()) != null;
                            if (selected) {
                                firstList.add(name);
                                if (!isReady) {
                                    secondList.add(name);
                                }
                            }
                            // Only contacts that pass the filter get an item in the target list,
                            // marked with whether they were selected.
                            if (contact.matchesFilter(filter, null)) {
                                ((ArrayList) target).add(adhocUsersActivity.createItem(contact, flag, true, selected));
                            }
                        }
                        count = count.intValue() + 1;
                    }
                }
                return count;
            }
            // The running value is the ContactListItem found so far, or null. Only types 1 and 3
            // are considered here.
            case 1: {
                Contact contact2 = (Contact) first;
                ContactListItem contactListItem = (ContactListItem) second;
                if (contact2.isEncrypted() && contact2.isDeleted()) {
                    int type = contact2.getType();
                    if (type == 1 || type == 3) {
                        BoolRef boolRef = (BoolRef) owner;
                        // Cleared before the filter call, which receives the same BoolRef, so the
                        // value read afterwards comes from this contact alone. Items are put in
                        // the first list when it is set and in the second list otherwise.
                        boolRef.value = false;
                        if (contact2.matchesFilter(filter, boolRef)) {
                            ContactListViewModel2 contactListViewModel2 = (ContactListViewModel2) target;
                            ContactItemBinder contactItem = ContactListItem.createContactItem(contact2, 1, false, flag, contactListViewModel2.firebaseConfig, contactListViewModel2.activeAccount, contactListViewModel2.displayNames, contactListViewModel2.signInManager);
                            if (boolRef.value) {
                                firstList.add(contactItem);
                            } else {
                                secondList.add(contactItem);
                            }
                            // Once an item has been found it is passed on unchanged, so the result
                            // is the first contact the comparator ranks equal to the reference.
                            // Later contacts are still sorted into the lists.
                            if (contactListItem != null) {
                                return contactListItem;
                            }
                            if (((ContactListItem) reference) != null && ((SortComparator) ContactList.conversationComparatorProvider()).compare((ContactListItem) reference, contact2) == 0) {
                                return contactItem;
                            }
                        }
                    }
                }
                return contactListItem;
            }
            default: {
                Contact contact3 = (Contact) first;
                ContactListItem contactListItem2 = (ContactListItem) second;
                // Same as variant 1, but for type 0 contacts and a ContactListViewModel2.
                if (contact3.isEncrypted() && contact3.isDeleted() && contact3.getType() == 0) {
                    BoolRef boolRef2 = (BoolRef) owner;
                    boolRef2.value = false;
                    if (contact3.matchesFilter(filter, boolRef2)) {
                        ContactListViewModel2 contactMenuViewModel = (ContactListViewModel2) target;
                        ContactItemBinder contactItem2 = ContactListItem.createContactItem(contact3, 1, false, flag, contactMenuViewModel.firebaseConfig, contactMenuViewModel.activeAccount, contactMenuViewModel.displayNames, contactMenuViewModel.signInManager);
                        if (boolRef2.value) {
                            firstList.add(contactItem2);
                        } else {
                            secondList.add(contactItem2);
                        }
                        // As above, an item already found takes precedence over a later match.
                        if (contactListItem2 != null) {
                            return contactListItem2;
                        }
                        if (((ContactListItem) reference) != null && ((SortComparator) ContactList.conversationComparatorProvider()).compare((ContactListItem) reference, contact3) == 0) {
                            return contactItem2;
                        }
                    }
                }
                return contactListItem2;
            }
        }
    }
}
