/*
 * Mutable holder pairing a contact with its latitude, longitude, accuracy and address.
 */
package com.seldezo.ui;

import app.contacts.Contact;

public final class ContactPosition {
    public double accuracy;
    public String address;
    public Contact contact;
    public double latitude;
    public double longitude;
}
