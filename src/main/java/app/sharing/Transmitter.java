package app.sharing;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import app.account3.AccountListener;
import app.clock.LoadRequest;
import app.clock.MessageRecord;
import app.profile.Profile;

import nm.s_2;
import nm.t_2;

/**
 * Sending interface: start and close bracket its use, isRunning reports state, and the send
 * methods address a channel, recipient and file id.
 */
public interface Transmitter {
    void start();

    void close();

    boolean isRunning();

    void setVolume(int volume);

    void sendBytes(@s_2 String channel, @t_2 String recipientUid, int fileId, long payloadTypeClockShared, byte[] data);

    void sendText(@s_2 String channel, @t_2 String recipientUid, int fileId, long payloadTypeClockShared);

    /** Keeps the picture that data encodes for the profile name of the given kind, as sendBytes does (the names that the profile update uses). */
    default void save(String name, String currentUser, int flags, long timestamp, byte[] data) {
        sendBytes(name, currentUser, flags, timestamp, data);
    }

    /** Drops the kept picture of the profile name of the given kind, as sendStatus does. */
    default void delete(String name, String currentUser, int flags) {
        sendStatus(name, currentUser, flags);
    }

    /** Sets how many pictures are kept in memory, as setVolume does (the name that the application uses). */
    default void setCacheSize(int count) {
        setVolume(count);
    }

    void sendStatus(@s_2 String channel, @t_2 String recipientUid, int fileId);

    AccountListener sendRequest(@t_2 Profile profile, @t_2 String recipientUid, @t_2 ContactImageCallback priority, @t_2 Object owner, @t_2 LoadRequest requestPriority);

    AccountListener sendMessage(@s_2 String channel, @t_2 String recipientUid, int fileId, long payloadTypeClockShared, String text, @t_2 ContactImageCallback priority, @t_2 Object owner, @t_2 LoadRequest requestPriority);

    /**
     * Requests a picture as sendMessage does: a picture that is ready is returned at once; else
     * onLoaded runs once the request has been answered, with the picture or without one.
     */
    default AccountListener getImage(@s_2 String channel, @t_2 String recipientUid, int fileId, long payloadTypeClockShared, String text, kotlin.jvm.functions.Function0<kotlin.Unit> onLoaded, @t_2 Object owner, @t_2 LoadRequest requestPriority) {
        return sendMessage(channel, recipientUid, fileId, payloadTypeClockShared, text, new ContactImageCallback() {
            @Override
            public void onContactImage(Object source, int code, String name, AccountListener image) {
                onLoaded.invoke();
            }

            @Override
            public void onContactPicked(Object source, int code, String name) {
                onLoaded.invoke();
            }
        }, owner, requestPriority);
    }

    /**
     * mixColor is a packed ARGB color int, as marked by ColorInt.
     */
    void drawFrame(@NonNull MessageRecord record, int light, int data0, int data1, boolean highlighted, @ColorInt int mixColor);
}
