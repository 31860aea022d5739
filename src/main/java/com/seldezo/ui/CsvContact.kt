package com.seldezo.ui

/** A contact read from the device's address book by the import task: an AddressBookContact. */
typealias CsvContact = addressbook.AddressBookContact
