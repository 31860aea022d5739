/*
 * Holds the state shared by message items: an owning contact, an id, text, a position, a key, and
 * two elapsed-realtime timestamps. getEmergencyId and getTunnelId give the text and the item id.
 * One SortComparator built with 23 is created on first request and kept in a static field for
 * every item.
 */
package app.session;

import android.os.SystemClock;

import app.account.SortComparator;
import app.clock.Clock;
import app.clock.Comparator2;
import app.contacts.Contact;
import app.crypto.Cipher;
import app.messages.VoiceInMessage;
import app.messages.VoiceParticipant;

import java.text.DateFormat;

public abstract class BaseMessageItem implements VoiceParticipant, VoiceInMessage
{
    public static SortComparator sharedHelper;

    public Contact owner;
    public long lastTime;

    public final String getEmergencyId()
    {
        return this.text;
    }

    public int itemId;

    @Override
    public final int getId()
    {
        return this.itemId;
    }

    public String text;
    public String label;

    public int position;

    public final int getPosition()
    {
        return this.position;
    }

    /** The id that a tunnel item is known by, the item id. */
    public final int getTunnelId()
    {
        return this.itemId;
    }

    /** When the item last changed, on the elapsed-realtime clock. */
    public final long getLastUpdate()
    {
        return this.lastTime;
    }

    public long startTime;
    public Cipher key;

    public Cipher getKey()
    {
        return this.key;
    }

    @Override
    public Contact getContact()
    {
        return this.owner;
    }

    @Override
    public final void setContact(Contact userHandle)
    {
        this.owner = userHandle;
    }

    /**
     * startTime and lastTime take the same reading, so a new item's last update equals its
     * creation time.
     */
    public BaseMessageItem(Contact DisconnectInfo)
    {
        this.owner = DisconnectInfo;
        DateFormat clock = Clock.dateFormat;
        this.startTime = SystemClock.elapsedRealtime();
        this.lastTime = this.startTime;
    }

    /**
     * Creates the comparator on the first call and returns the stored one afterwards.
     */
    public static Comparator2 getSharedHelper()
    {
        SortComparator helper = sharedHelper;
        if (helper == null)
        {
            helper = new SortComparator(23);
            sharedHelper = helper;
        }

        return helper;
    }
}
