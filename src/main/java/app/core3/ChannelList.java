package app.core3;

import java.util.ArrayList;

/**
 * A list of names with times (see NamedTimestamp), kept in name order by its users. sequence is
 * the time that the next entry gets; version counts the changes, so a reader can tell whether the
 * list changed since it last looked.
 */
public class ChannelList extends ArrayList<Object> {
    public long sequence;
    public int version;

    /** Records that list was changed. */
    public static void markChanged(ChannelList list) {
        list.version++;
    }
}
