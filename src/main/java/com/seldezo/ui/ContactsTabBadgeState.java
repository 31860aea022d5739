/*
 * Immutable value pairing a badge count with an alert flag; equality, hash and text form all use
 * both fields.
 */
package com.seldezo.ui;

public final class ContactsTabBadgeState {

    public final int count;

    public final boolean alert;

    public ContactsTabBadgeState(int count, boolean alert) {
        this.count = count;
        this.alert = alert;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactsTabBadgeState)) {
            return false;
        }
        ContactsTabBadgeState contactsTabBadgeState = (ContactsTabBadgeState) obj;
        return this.count == contactsTabBadgeState.count && this.alert == contactsTabBadgeState.alert;
    }

    public final int hashCode() {
        Boolean alertValue = Boolean.valueOf(this.alert);
        // Hash is 31 times the count plus the flag's hash; for example, count 2 with alert true
        // gives 62 + 1231 = 1293.
        return alertValue.hashCode() + (Integer.hashCode(this.count) * 31);
    }

    public final String toString() {
        return "ContactsDlgScreenTabBadgeState(count=" + this.count + ", alert=" + this.alert + ")";
    }
}
