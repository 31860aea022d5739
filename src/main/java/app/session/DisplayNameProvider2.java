/*
 * Produces a display name on demand by forwarding stored arguments to a ContactNameResolver, with
 * the mode field choosing which call is made. Modes 0 and 1 pass the string source and a null
 * contact. Mode 2 is set only by the Contact constructor and passes the contact's name together
 * with the contact itself. All fields are final, so every call repeats the resolution with the
 * same inputs.
 */
package app.session;

import app.account3.Account2;
import app.contacts.Contact;
import app.contacts.ContactRepository;
import app.ui.DisplayNameProvider;

public final class DisplayNameProvider2 implements DisplayNameProvider {
    public final ContactNameResolver helper;
    public final Object source;
    public final Account2 resolver;
    public final ContactRepository account;
    public final String label;
    public final boolean includeTitle;
    public final int mode;

    /**
     * The string constructor stores str as source, so mode should be 0 or 1 here, because the
     * default branch casts source to Contact.
     */
    public DisplayNameProvider2(ContactNameResolver helper, ContactRepository account, Account2 resolver, String label, String str, boolean includeTitle, int mode) {
        this.mode = mode;
        this.helper = helper;
        this.account = account;
        this.resolver = resolver;
        this.label = label;
        this.source = str;
        this.includeTitle = includeTitle;
    }

    @Override
    public final CharSequence getDisplayName() {
        switch (mode) {
            case 0:
                // Mode 0 uses resolveChannelUserName, and mode 1 uses resolveContactName with the
                // same argument layout: label, then null, then the string source.
                return this.helper.resolveChannelUserName(this.account, this.resolver, this.label, null, (String) this.source, this.includeTitle);
            case 1:
                return this.helper.resolveContactName(this.account, this.resolver, this.label, null, (String) this.source, this.includeTitle);
            default:
                // A null contact name becomes "" so the resolver always gets a string. Note that
                // label here moves to the slot that the string source fills in modes 0 and 1.
                String name = ((Contact) this.source).getName();
                String displayName = name != null ? name : "";
                ContactNameResolver helper = this.helper;
                ContactRepository account = this.account;
                Account2 resolver = this.resolver;
                Contact contact = (Contact) this.source;
                String label = this.label;
                boolean includeTitle = this.includeTitle;
                return helper.resolveContactName(account, resolver, displayName, contact, label, includeTitle);
        }
    }

    /**
     * This constructor fixes mode at 2, which pairs the Contact source with the default branch of
     * getDisplayName.
     */
    public DisplayNameProvider2(ContactNameResolver helper, ContactRepository account, Account2 resolver, Contact contact, String label, boolean includeTitle) {
        mode = 2;
        this.helper = helper;
        this.account = account;
        this.resolver = resolver;
        this.source = contact;
        this.label = label;
        this.includeTitle = includeTitle;
    }
}
