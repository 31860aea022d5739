/*
 * Runs one of two refresh steps on a ContactList when a value arrives, chosen by the action code
 * given at construction.
 */
package app.channel;

import java.util.function.Consumer;

public final class ActionConsumer implements Consumer {
    public final int action;
    public final ContactList contactList;

    public ActionConsumer(ContactList contactList, int action) {
        this.action = action;
        this.contactList = contactList;
    }

    @Override
    public final void accept(Object obj) {
        ContactList contactList;
        // Code 0 casts the value to Boolean and pushes the pending total into changeCounter. Any
        // other code casts it to Integer and recounts the selector. Neither branch uses the value
        // beyond the cast, and a value of the wrong type throws ClassCastException.
        switch (this.action) {
            case 0:
                Boolean bool = (Boolean) obj;
                contactList = this.contactList;
                contactList.changeCounter.update(contactList.getPendingTotal());
                return;
            default:
                Integer num = (Integer) obj;
                contactList = this.contactList;
                contactList.refreshSelectorCount();
                return;
        }
    }
}
