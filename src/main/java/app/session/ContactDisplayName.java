/*
 * Produces a channel member's display name on demand. Each call reads the member's current name
 * and display name and hands them, with the captured repository, account and showFull flag, to the
 * resolver. A null name is passed as an empty string, and the display name is passed as it is.
 */
package app.session;

import app.account3.Account2;
import app.contacts.ChannelUser;
import app.contacts.ContactRepository;
import app.ui.DisplayNameProvider;

public final class ContactDisplayName implements DisplayNameProvider
{
    public final ContactNameResolver formatter;
    public final ContactRepository contact;
    public final Account2 account;
    public final ChannelUser member;
    public final boolean showFull;

    public ContactDisplayName(ContactNameResolver formatter, ContactRepository repository, Account2 current, ChannelUser member, boolean showFull)
    {
        this.formatter = formatter;
        this.contact = repository;
        this.account = current;
        this.member = member;
        this.showFull = showFull;
    }

    @Override
    public final CharSequence getDisplayName()
    {
        String name = this.member.getName();
        if (name == null)
        {
            name = "";
        }

        String displayName = this.member.getDisplayName();
        return this.formatter.resolveChannelUserName(this.contact, this.account, name, this.member, displayName, this.showFull);
    }
}
