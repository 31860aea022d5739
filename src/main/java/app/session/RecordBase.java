/*
 * Base state for a recorded or played message: an owner contact, raw data, a list of items spaced
 * by a fixed interval, a creation time, a label and a plan. Subclasses supply stop.
 */
package app.session;

import java.util.ArrayList;

import app.clock.Clock;
import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.contacts.ContactRepository;

public abstract class RecordBase {

    public Contact owner;
    public byte[] data;
    public int interval;
    public final ArrayList items = new ArrayList();
    public long time;
    public String title;
    public ChannelUser plan;
    public String label;
    public int id;

    public RecordBase() {
        // The time is taken from Clock.now() when the record is constructed.
        this.time = Clock.now();
    }

    public final Contact getOwner() {
        return this.owner;
    }

    public final boolean hasItems() {
        return !this.items.isEmpty();
    }

    public final ChannelUser getPlan() {
        return this.plan;
    }

    public final void refreshOwner(ContactRepository repository) {
        // A null result from resolve keeps the current owner.
        Contact updated = repository.resolve(this.owner);
        if (updated != null) {
            this.owner = updated;
        }

    }

    public final String getLabel() {
        return this.label;
    }

    public final int getDuration() {
        // Item count times interval, e.g. 12 items at interval 20 gives 240, in whatever unit
        // interval uses.
        return this.items.size() * this.interval;
    }

    public final int getId() {
        return this.id;
    }

    public final long getTime() {
        return this.time;
    }

    public final void setOwner(Contact contact) {
        this.owner = contact;
    }

    /** Stops the message: an outgoing one stops recording, an incoming one stops playing. */
    public abstract void stop();

}
