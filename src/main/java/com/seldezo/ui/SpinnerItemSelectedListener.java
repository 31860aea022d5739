/*
 * Spinner selection listener for ContactSettingsPanel that writes a group setting when a different
 * value is picked. Type 0 maps the chosen position through imagesItems to the group's linked flag.
 * Any other type maps it through textsItems to the read-only flag and is skipped while
 * suppressSpinnerEvents is set.
 */
package com.seldezo.ui;

import android.view.View;
import android.widget.AdapterView;

import app.contacts.Contact;
import app.contacts.Group2;
import util.ListenerAdapter;

public final class SpinnerItemSelectedListener extends ListenerAdapter {
    public final int type;
    public final ContactSettingsPanel owner;

    public SpinnerItemSelectedListener(ContactSettingsPanel contactSettingsPanel, int type) {
        this.type = type;
        this.owner = contactSettingsPanel;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        switch (this.type) {
            case 0: {
                ContactSettingsPanel contactSettingsPanel = this.owner;
                Contact contact = contactSettingsPanel.contact;
                // Nothing happens for a negative position, a contact that is not a Group2, or a
                // panel with no root view. A stored value of 0 means off and any other value means
                // on. setLinked is called only when that differs from the group's current state,
                // so picking the current value again sends nothing.
                if (position >= 0 && (contact instanceof Group2) && contactSettingsPanel.rootView != null) {
                    boolean enabled = contactSettingsPanel.imagesItems.valueAt(position) != 0;
                    Group2 group2 = (Group2) contact;
                    if (group2.isLinked() != enabled) {
                        contactSettingsPanel.contactActions.setLinked(group2, enabled);
                    }
                }
                return;
            }
            default: {
                ContactSettingsPanel contactSettingsPanel2 = this.owner;
                if (!contactSettingsPanel2.suppressSpinnerEvents && position >= 0 && (contactSettingsPanel2.contact instanceof Group2) && contactSettingsPanel2.rootView != null) {
                    // Same mapping as type 0: a nonzero value at the position means read-only, and
                    // setReadOnly runs only on a change.
                    boolean enabled = contactSettingsPanel2.textsItems.valueAt(position) != 0;
                    if (((Group2) contactSettingsPanel2.contact).isReadOnly() != enabled) {
                        Group2 group22 = (Group2) contactSettingsPanel2.contact;
                        contactSettingsPanel2.contactActions.setReadOnly(group22, enabled);
                    }
                }
                return;
            }
        }
    }
}
