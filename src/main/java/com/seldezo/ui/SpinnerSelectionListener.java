/*
 * Spinner listener for a contact settings panel that changes a group's sort order when the user
 * picks a different entry. If the change is refused, restoreSelection puts the previous entry
 * back.
 */
package com.seldezo.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.contacts.Contact;
import app.contacts.Group2;
import util.SimpleItemSelectedListener;

public final class SpinnerSelectionListener extends SimpleItemSelectedListener {
    public final ContactSettingsPanel owner;
    public final Spinner spinner;

    public SpinnerSelectionListener(ContactSettingsPanel settings, Spinner spinner) {
        this.owner = settings;
        this.spinner = spinner;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        ContactSettingsPanel self = this.owner;
        // Events are ignored while the panel suppresses them, for negative positions, and for
        // contacts that are not groups.
        if (!self.suppressSpinnerEvents && position >= 0 && (self.contact instanceof Group2)) {
            if (self.rootView != null) {
                int newOrder = self.alertsItems.valueAt(position);
                // A value of -1 or below, or one equal to the current order, sends nothing; for
                // example, picking the entry already in use never calls setSortOrder.
                if (newOrder <= -1 || ((Group2) self.contact).getSortOrder() == newOrder) {
                    return;
                }
                // The current order is captured before the request, so SpinnerDeferredPost can
                // carry it back to restoreSelection.
                int order = ((Group2) self.contact).getSortOrder();
                Contact contact = self.contact;
                self.contactActions.setSortOrder(
                        (Group2) contact,
                        newOrder,
                        new SpinnerDeferredPost(this, adapterView, contact, spinner, order)
                );
            }
        }
    }

    /**
     * The server refused the new order of the contact: the spinner goes back to the entry of the
     * earlier order.
     */
    public final void restoreSelection(Object contact, Spinner spinner, int order) {
        // indexOfValue maps the earlier order back to its spinner position, the reverse of the
        // valueAt lookup in onItemSelected.
        owner.selectSpinnerItem(spinner, owner.alertsItems.indexOfValue(order));
    }
}
