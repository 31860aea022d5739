package app.headset;

import app.account3.Account2;
import app.contacts.ChannelEntry;
import app.contacts.ChannelNavigator;
import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.contacts.ContactRepository;
import app.inject.Provider2;
import app.messages.ServiceClient;
import app.session.BaseContact;
import app.session.ChatSession;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.d0_2;

/**
 * Finds what a PTT button talks to, in one of two forms.
 *
 * The resolver (built with the session and the focused contact): a button's slot names the contact
 * that the button is set to in the current account; a slot that names none talks to the focused
 * contact, with the subchannel and channel user picked in it. A slot that names a contact the
 * account no longer holds is an error.
 *
 * The source setter (built with the message environment and a resolver): it holds the resolver
 * ([getDelegate2]) and the environment ([getTarget]) that a resolved contact is handed to.
 */
public final class HistoryIndex {
    /** The role number that the button handler builds the resolver with. */
    public final int role;
    private final ChatSession session;
    private final Function0<?> focused;
    private final Provider2<ServiceClient> environment;
    private final HistoryIndex resolver;

    public HistoryIndex(int role, ChatSession session, Function0<?> focused) {
        this.role = role;
        this.session = session;
        this.focused = focused;
        this.environment = null;
        this.resolver = null;
    }

    public HistoryIndex(Provider2<ServiceClient> target, HistoryIndex delegate2) {
        this.role = 0;
        this.session = null;
        this.focused = null;
        this.environment = target;
        this.resolver = delegate2;
    }

    /** The resolver that the source setter asks. */
    public HistoryIndex getDelegate2() {
        return resolver;
    }

    /** The message environment that the source setter hands the contact to. */
    public Provider2<ServiceClient> getTarget() {
        return environment;
    }

    /** Where a button talks: the contact, the subchannel in it (null for none) and the channel user. */
    public static final class Selection {
        private final Contact contact;
        private final String routing;
        private final ChannelUser channelUser;

        public Selection(Contact contact, String routing, ChannelUser channelUser) {
            this.contact = contact;
            this.routing = routing;
            this.channelUser = channelUser;
        }

        public Contact getContact() {
            return contact;
        }

        public String getRouting() {
            return routing;
        }

        public ChannelUser getChannelUser() {
            return channelUser;
        }
    }

    /** A resolved target; isError when the button's slot names a contact that is gone. */
    public static final class Resolution {
        private final boolean isError;
        private final Selection selection;

        public Resolution(boolean isError, Selection selection) {
            this.isError = isError;
            this.selection = selection;
        }

        public boolean isError() {
            return isError;
        }

        public Selection getSelection() {
            return selection;
        }
    }

    /** The running session: the one given, else the one that runs now. */
    private ChatSession currentSession() {
        return session != null ? session : d0_2.h;
    }

    /** The current account, or null while no session runs. */
    private Account2 currentAccount() {
        ChatSession current = currentSession();
        return current == null ? null : current.accountManager.getCurrent();
    }

    /** The name (or id) of the contact that the button's slot is set to in the current account, or null. */
    private String assignedName(BaseContact button, int slot) {
        Account2 account = currentAccount();
        if (account == null) {
            return null;
        }
        String name = button.getContactName(slot, account.getId());
        return name == null || name.isEmpty() ? null : name;
    }

    /**
     * The target of the button's slot: its set contact (null when the account no longer holds it),
     * else, with useFocused, the focused contact, else no contact.
     */
    public Selection findContact(BaseContact button, int slot, boolean useFocused) {
        String name = assignedName(button, slot);
        if (name != null) {
            ContactRepository contacts = currentAccount().getContactRepository();
            // The configure screen and an overlay's button (OverlayController.startTalking) keep the
            // contact's id (ButtonItem reads it so); an older name still resolves.
            Contact contact = contacts.findContactById(name);
            if (contact == null) {
                contact = contacts.getContactByName(name, 0);
            }
            if (contact == null) {
                contact = contacts.findChannel(name);
            }
            return new Selection(contact, null, null);
        }
        if (useFocused && focused != null) {
            Object value = focused.invoke();
            ChannelEntry entry = value instanceof ChannelNavigator
                    ? ((ChannelNavigator) value).getSelectionState()
                    : (ChannelEntry) value;
            if (entry != null) {
                String subchannel = entry.getSubchannel();
                return new Selection(entry.getContact(),
                        subchannel == null || subchannel.isEmpty() ? null : subchannel,
                        entry.getChannelUser());
            }
        }
        return new Selection(null, null, null);
    }

    /** The target of the button's slot (see findContact), an error when its set contact is gone. */
    public Resolution resolveContactTarget(BaseContact button, int slot, boolean useFocused) {
        Selection selection = findContact(button, slot, useFocused);
        boolean missing = assignedName(button, slot) != null && selection.contact == null;
        return new Resolution(missing, selection);
    }
}
