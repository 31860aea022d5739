/*
 * Folds one contact into a list being built. A contact that is encrypted, available and of an
 * accepted type becomes a hidden ContactListItem. That item goes into selectionState or
 * otherItems, depending on the value resultHolder holds after the item is built. The accumulator
 * passed in and returned is the first built item whose contact compares equal to selectedContact
 * under the conversation comparator; once it is non-null it passes through unchanged. Once
 * contactFilter is cancelled, nothing is built.
 */
package com.seldezo.ui;

import app.account3.AccountSupplier;
import app.channel.ContactList;
import app.ui.ContactNameFormatter;
import app.ui.SignInManager;
import app.contacts.Contact;
import app.dispatch2.ConfigHub;
import functions.ComposableFunction2;
import app.clock.BoolRef;
import app.account.SortComparator;
import sync.CancelToken;

import java.util.ArrayList;

public final class ContactItemBuilder
  implements ComposableFunction2
{
  public final boolean _show;
  public final CancelToken contactFilter;
  public final boolean includeFlag;
  public final ConfigHub configHub;
  public final BoolRef resultHolder;
  public final Contact selectedContact;
  public final AccountSupplier accountSupplier;
  public final ContactNameFormatter nameFormatter;
  public final ArrayList selectionState;
  public final ArrayList otherItems;
  public final SignInManager signInManager;
  
  public ContactItemBuilder(CancelToken contactFilter, boolean includeFlag, BoolRef resultHolder, boolean show, ConfigHub configHub, AccountSupplier accountSupplier, ContactNameFormatter nameFormatter, SignInManager signInManager, ArrayList selectionState, ArrayList otherItems, Contact selectedContact)
  {
    this.contactFilter = contactFilter;
    this.includeFlag = includeFlag;
    this.resultHolder = resultHolder;
    _show = show;
    this.configHub = configHub;
    this.accountSupplier = accountSupplier;
    this.nameFormatter = nameFormatter;
    this.signInManager = signInManager;
    this.selectionState = selectionState;
    this.otherItems = otherItems;
    this.selectedContact = selectedContact;
  }
  
  @Override
  public final Object invoke(Object contactObject, Object currentItem)
  {
    Contact selected = (Contact) contactObject;
    ContactListItem item = (ContactListItem) currentItem;

    if (!contactFilter.cancelled && selected.isEncrypted() && selected.isAvailable()) {
        int type = selected.getType();
        boolean includeTypes = includeFlag;
        // With includeFlag false only type 0 passes, and with it true only types 1 and 3 pass.
        // Type 2 never passes in either case.
        if ((includeTypes || type == 0) && (!includeTypes || type == 1 || type == 3)) {
            BoolRef resultHolder = this.resultHolder;
            // Reset before each build so that a true value left over from an earlier contact
            // cannot route this item.
            resultHolder.value = false;
            ContactListItem result = ContactListItem.createContactItem(
                    selected,
                    1,
                    false,
                    _show,
                    configHub,
                    accountSupplier,
                    nameFormatter,
                    signInManager);

            result.hidden = true;
            if (resultHolder.value) {
                selectionState.add(result);
            } else {
                otherItems.add(result);
            }

            // Keep the first item that matches the selected contact
            if (item == null) {
                Contact selectedContact = this.selectedContact;
                // A null selectedContact never matches, so no item is picked up here.
                if (selectedContact != null && ((SortComparator) ContactList.conversationComparatorProvider()).compare(selectedContact, selected) == 0) {
                    item = result;
                }
            }
        }
    }
    // A skipped contact returns the incoming item as it was.
    return item;
  }

}
