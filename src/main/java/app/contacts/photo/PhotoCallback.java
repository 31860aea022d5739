/*
 * Callback pair for a contact photo load: onLoaded hands over the photo for the contact, and
 * onFailed names the contact whose photo did not load.
 */
package app.contacts.photo;

import addressbook.AddressBookContact;

import app.account3.AccountListener;

public interface PhotoCallback {

    /*
     * METHODS
     */

    void onLoaded(Object sender, AddressBookContact appInfo, AccountListener comment);


    void onFailed(Object sender, AddressBookContact appInfo);
}
