/*
 * Package-private callback contract that receives a non-null address book contact.
 */
package com.seldezo.ui;

import addressbook.AddressBookContact;
import annotations.NonNull;

abstract interface MessageListener
{
  public abstract void onContact(@NonNull AddressBookContact contact);
}
