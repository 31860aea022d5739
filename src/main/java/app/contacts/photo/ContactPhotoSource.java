/*
 * Reads the device contacts provider to serve the address book in three ways: a contact's photo as
 * a decoded bitmap in a ref-counted wrapper, one account name from AccountManager, and a list of
 * contacts with their phone numbers and e-mail addresses. Photo loading tries three provider
 * routes in turn and stops at the first that yields a stream. Each route swallows its own
 * exceptions, so a failure falls through to the next route. The contact list is built in two
 * passes, phones then e-mails, into one list kept in comparator order, so rows whose normalized
 * names compare equal merge into one entry.
 */
package app.contacts.photo;

import app.account.RefCountedSource;
import app.account.SortComparator;
import app.account3.AccountListener;
import app.clock.CharsetHolder;
import app.contact.Contact;
import app.core3.ParseUtils;
import app.photo.ImageUtils;

import addressbook.AddressBookSource;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Every provider call goes through the held Context, and there is no other instance state, so the
 * public methods can be called in any order.
 */
public final class ContactPhotoSource implements AddressBookSource {

    /**
     * Gives access to the ContentResolver and AccountManager; the static loadAddressBook gets it
     * as a parameter instead.
     */
    public final Context context;

    public ContactPhotoSource(Context context) {
        this.context = context;
    }


    /**
     * Accepts a null cursor and discards anything close throws, so it can run inside finally
     * blocks without replacing the outcome of the try.
     */
    public static void closeQuietly(Cursor cursor) {
        try {
            if (cursor != null)
                cursor.close();
        }
        catch (Throwable ignored) {
        }
    }


    // Loads and decodes a contact photo into a new ref-counted photo object.
    @Override
    public AccountListener loadPhoto(long contactId) {

        // Stays null until a route opens a stream; each later route runs only while it is still
        // null.
        InputStream imageStream = null;
        Bitmap bitmap = null;

        Uri photoUri;

        // Obtains contact photo stream.

        // First, tries to read the photo blob from the contact's photo directory.
        try {
            // First route: the contact URI with the photo directory appended, queried for the
            // PHOTO column and read as a blob from the first row; an empty cursor or a null blob
            // leaves the stream null.
            photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
            photoUri = Uri.withAppendedPath(photoUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(photoUri, new String[]{ContactsContract.CommonDataKinds.Photo.PHOTO}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    byte[] photo = cursor.getBlob(0);
                    if (photo != null)
                        imageStream = new ByteArrayInputStream(photo);
                }
            }
            catch (Throwable ignored) {
            }
            finally {
                // Runs whether the query succeeded, returned nothing or threw.
                closeQuietly(cursor);
            }
        }
        catch (Throwable ignored) {
        }

        // If failed, tries the display photo through ContentResolver.openAssetFileDescriptor.
        if (imageStream == null) {
            // Second route: the contact's display photo path, opened read-only as an asset file
            // descriptor instead of queried as a column; a null descriptor leaves the stream null.
            photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
            photoUri = Uri.withAppendedPath(photoUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
            try {
                ContentResolver cr = context.getContentResolver();
                AssetFileDescriptor fd = cr.openAssetFileDescriptor(photoUri, "r");
                if (fd != null)
                    imageStream = fd.createInputStream();
            }
            catch (Throwable ignored) {
            }
        }

        // If failed, checks the data table for a photo row of the contact
        // and, if there is one, opens the photo directory stream directly.
        if (imageStream == null) {
            Cursor cursor = null;
            // Reset so that openInputStream below runs only when the Data query finds a photo row
            // for this contact.
            photoUri = null;
            try {
                // Third route: asks the Data table for rows of this contact with the photo MIME
                // type; only whether a first row exists is used, and none of its columns are read.
                cursor = context.getContentResolver().query(
                    ContactsContract.Data.CONTENT_URI,
                    null,
                    ContactsContract.Data.CONTACT_ID + "=" + contactId + " AND " +
                        ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'", null, null
                );
                if (cursor != null && cursor.moveToFirst()) {
                    // The same photo-directory URI as the first route, this time opened as a
                    // stream with openInputStream rather than queried.
                    photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                    photoUri = Uri.withAppendedPath(photoUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
                }
            }
            catch (Throwable ignored) {
            }
            finally {
                closeQuietly(cursor);
            }
            if (photoUri != null) {
                try {
                    imageStream = context.getContentResolver().openInputStream(photoUri);
                }
                catch (Throwable ignored) {
                }
            }
        }


        // If an image was loaded, decodes it.
        if (imageStream != null) {
            try {
                // Only a finally guards this call, so the stream is closed even if decoding
                // throws, and that exception then leaves the method; if decodeStream returns null,
                // the method returns null below.
                bitmap = BitmapFactory.decodeStream(imageStream);
            }
            finally {
                try {
                    imageStream.close();
                }
                catch (Throwable ignored) {
                }
            }
        }

        // One reference is acquired before returning, so the caller owns it; PhotoCacheWorker
        // releases it after storing and delivering the photo.
        if (bitmap != null) {
            io.michaelrocks.libphonenumber.android.metadata.source.a_2 source =
                new io.michaelrocks.libphonenumber.android.metadata.source.a_2(bitmap);
            RefCountedSource photo = new RefCountedSource(source, "address book picture", 0L);
            photo.acquireRef();
            return photo;
        }

        // Reached when no route gave a stream or decoding produced no bitmap.
        return null;
    }

    @Override
    public String findAccountName() {
        // Stays null if AccountManager throws, and the method then returns null.
        Account[] accounts = null;
        try {
            AccountManager accountManager = AccountManager.get(context);
            accounts = accountManager.getAccounts();
        }
        catch (Throwable ignored) {
        }
        if (accounts != null) {
            // Returns the first non-null account name, in getAccounts order, that passes
            // io.valnetra.d_2.G; null if none does.
            for (Account account : accounts) {
                // Accounts with a null name are skipped before the check.
                if (account.name != null) {
                    java.nio.charset.Charset charset = CharsetHolder.charset;
                    if (io.valnetra.d_2.G(account.name))
                        return account.name;
                }
            }
        }

        return null;
    }

    /**
     * Delegates to the static loader with this source's context; each call runs both queries again
     * and returns a new list.
     */
    @Override
    public List<Contact> loadContacts() {
        return loadAddressBook(context);
    }

    /**
     * Loads phone numbers and e-mail addresses from the local address book.
     * The resulting list is kept sorted by the contact comparator.
     */
    private static List<Contact> loadAddressBook(Context context) {

        // Shared by both passes: an e-mail row joins an entry made by the phone pass when the two
        // normalized names compare equal.
        List<Contact> addressBook = new ArrayList<>();

        // Loads phone numbers.
        {
            Cursor cursor = null;
            try {
                // The reads below go by column index in this projection: 0 is the display name, 1
                // the number, 3 the contact id; TYPE at 2 is never read. Reordering the projection
                // changes what each index reads.
                cursor = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID},
                    null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // The comparator is cached in a static field on Contact and created on first
                    // use, so both passes here use the same instance.
                    SortComparator s = Contact.cachedComparator;
                    if (s == null) {
                        s = new SortComparator(10);
                        Contact.cachedComparator = s;
                    }
                    do {
                        // Each row has its own try, so a failing row is skipped without ending the
                        // loop; continue inside the do-while still moves on through moveToNext.
                        try {
                            // Gets the phone number, then checks if it has at least 7 digits inside.
                            String phone = cursor.getString(1);
                            if (phone == null)
                                continue;

                            // Counts digits and stops counting at 7, ignoring separators and
                            // letters: "555-1234" has 7 digits and is kept, while "12-34" has only
                            // 4 and is skipped.
                            int c = 0;
                            for (int i = 0; i < phone.length() && c < 7; i++) {
                                char ch = phone.charAt(i);
                                if (ch >= '0' && ch <= '9')
                                    c++;
                            }
                            if (c < 7)
                                continue;

                            // Extracts name.
                            String name = cursor.getString(0);
                            // A contact with no display name is listed under its phone number.
                            if (ImageUtils.isEmpty(name))
                                name = phone;

                            // Normalizes name and computes string equivalent.
                            name = AddressBookSource.normalizeName(name);
                            java.nio.charset.Charset charset = CharsetHolder.charset;
                            String normalized = io.valnetra.d_2.t(name);
                            long contactId = cursor.getLong(3);

                            // Inserts the contact at the correct position.
                            // Contacts with the same name may have multiple numbers.
                            int i = ParseUtils.lowerBoundIndex(s, normalized, addressBook);
                            if (i >= 0 && i < addressBook.size() && s.compare(addressBook.get(i), normalized) == 0)
                                addressBook.get(i).setPhone(phone);
                            else
                                addressBook.add(i, new Contact(normalized, name, phone, null, contactId));
                        }
                        catch (Throwable ignored) {
                        }
                    }
                    while (cursor.moveToNext());
                }
            }
            catch (Throwable ignored) {
            }
            finally {
                closeQuietly(cursor);
            }
        }

        // Loads emails.
        {
            Cursor cursor = null;
            try {
                // Column indices for the reads below: 0 is the display name, 1 the address, 2 the
                // contact id.
                cursor = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    new String[]{
                        ContactsContract.CommonDataKinds.Email.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Email.ADDRESS,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID},
                    null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    SortComparator s = Contact.cachedComparator;
                    if (s == null) {
                        s = new SortComparator(10);
                        Contact.cachedComparator = s;
                    }
                    do {
                        try {
                            // Extracts the email address, then checks if it looks like one.
                            String email = cursor.getString(1);
                            // Rows whose address fails ParseUtils.isContactEmail are skipped.
                            if (!ParseUtils.isContactEmail(email))
                                continue;

                            // Extracts name.
                            String name = cursor.getString(0);
                            // A contact with no display name is listed under its e-mail address.
                            if (ImageUtils.isEmpty(name))
                                name = email;

                            // Normalizes name and computes string equivalent.
                            name = AddressBookSource.normalizeName(name);
                            java.nio.charset.Charset charset = CharsetHolder.charset;
                            String normalized = io.valnetra.d_2.t(name);
                            long contactId = cursor.getLong(2);

                            // Inserts the contact at the correct position.
                            // Contacts with the same name may have multiple emails.
                            int i = ParseUtils.lowerBoundIndex(s, normalized, addressBook);
                            // Same merge as in the phone pass, but through setEmail; a new entry
                            // made here starts with a null phone.
                            if (i >= 0 && i < addressBook.size() && s.compare(addressBook.get(i), normalized) == 0)
                                addressBook.get(i).setEmail(email);
                            else
                                addressBook.add(i, new Contact(normalized, name, null, email, contactId));
                        }
                        catch (Throwable ignored) {
                        }
                    }
                    while (cursor.moveToNext());
                }
            }
            catch (Throwable ignored) {
            }
            finally {
                closeQuietly(cursor);
            }
        }

        // Never null; the list is empty when both queries return no usable rows or fail.
        return addressBook;
    }
}
