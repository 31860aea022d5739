package app.contacts;

import java.util.List;

/** The users of a channel: the list, lookup by name, and whether the list is complete. */
public interface UserDirectory {
    boolean isComplete();

    ChannelUser findUser(String name);

    List<ChannelUser> getUsers();
}
