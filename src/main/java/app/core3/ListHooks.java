package app.core3;

/**
 * What follows a change of a ChannelList.
 */
public final class ListHooks {
    private ListHooks() {
    }

    /** Called once an entry was added (and the list trimmed): the list is marked changed. */
    public static void afterAdd(ChannelList list) {
        ChannelList.markChanged(list);
    }
}
