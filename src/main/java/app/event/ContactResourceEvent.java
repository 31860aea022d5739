/*
 * Bundles a contact, a name, a resource and a request callback as event type 153. A listener
 * invokes the callback. No field is checked for null.
 */
package app.event;

import app.contacts.Contact;
import model.Resource;
import network.RequestCallback;

public final class ContactResourceEvent extends BaseEvent {
    public final Contact contact;
    public final String name;
    public final Resource resource;
    public final RequestCallback callback;

    public ContactResourceEvent(Contact contact, String name, Resource resource, RequestCallback callback) {
        super(153);
        this.contact = contact;
        this.name = name;
        this.resource = resource;
        this.callback = callback;
    }
}
