package app.paging;

import app.history3.MessagePage;

/**
 * Loads the messages of one contact a page at a time, before or after a given message. The
 * contact and the store are set by whoever runs the request; fullLoad asks for every message
 * instead of one page.
 */
public abstract class PagedRequest {

    public Object contact;

    public Object messageStore;

    public boolean fullLoad;

    /**
     * Loads the page next to the given messages; both ids may be null for the newest page. Returns
     * null when nothing could be loaded.
     */
    public abstract MessagePage requestChannel(int state, String afterMessageID, String beforeMessageID);
}
