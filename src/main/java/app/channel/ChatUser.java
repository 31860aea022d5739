/*
 * Represents one user entry in a chat contact list, with its account name, a server-given full
 * name, job title, description, tags and authorization state. Display text comes from the full
 * name unless the private flag is set, then from the profile's display name, then from the account
 * name. matchesFilter searches these same fields for a typed filter. A nesting counter, guarded by
 * the object's own monitor, records how many times the user has been disabled. Several interface
 * methods map onto these fields: setStatus writes the job title, and setTyping and setAuthorized
 * both drive awaitingAuth.
 */
package app.channel;

import app.account.ChatEntity;
import app.account.WorkNetworkUser;
import app.clock.BoolRef;
import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.contacts.ContactItem;
import app.people.ContactSelectable;
import app.core3.ParseUtils;
import app.photo.ImageUtils;
import app.profile.Profile;

import com.facebook.internal.j0_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatUser extends ChatItem implements ContactItem, ContactSelectable, app.contacts.ContactDetails
{
    /**
     * The constructor derives this from the name through ContactList.isEchoName; it makes
     * isCallable true and makes getTitle2 return "echo".
     */
    public boolean echoUser;
    public String description;
    /**
     * Becomes true after setTyping(false) or setAuthorized(false); isAuthorized and isBroadcasting
     * both return its opposite, and toJson writes it as awaiting_auth.
     */
    public boolean awaitingAuth;
    /** Set on the entry that stands for the signed-in user itself (the mesh profile screen's own user). */
    public boolean isCurrentUser;
    /**
     * Returned by getProfile2 and cleared by resetState2; clone does not carry it over.
     */
    public ChannelUserImpl owner;
    /**
     * Written by setStatus and read by getTitle; matchesFilter also searches it.
     */
    public String jobTitle;
    public JSONArray tags;
    /**
     * Counts the setDisabled(true) calls not yet undone; it is read and written only under this
     * object's monitor.
     */
    public int lockCount;
    /**
     * This is the value isHidden returns, and both clone and copyTo carry it over.
     */
    public boolean hidden2 = false;
    /** The user's alternate location (the status's alt_location), through which an offline user is reached. */
    public app.ui.Address2 primaryAddress;

    /**
     * flags goes to setAccessLevel as given; conversationName is the full name that getDisplayName
     * prefers.
     */
    public ChatUser(int flags, String name, String conversationName)
    {
        super(0);
        this.name = name;
        this.conversationName = conversationName;
        setAccessLevel(flags);
        echoUser = ContactList.isEchoName(name);
        // A profile already present after the superclass constructor takes the same name.
        if (profile != null)
        {
            profile.name = name;
        }
    }
    public ChatUser(String name)
    {
        // A plain user gets access level 0 and an empty full name.
        this(0, name, "");
    }

    /**
     * Tries the full name, then the job title, then the profile display name, then the account
     * name, and stops at the first field that matches; each step also accepts the j0_2 check on
     * name. A null filter matches everything and reports no profile match. profileMatched becomes
     * true when the match came from the profile name while a full name existed, or from the
     * account name after a non-empty full name or profile name.
     */
    @Override
    public final boolean matchesFilter(String filter, BoolRef profileMatched)
    {
        boolean matched = true;
        boolean contactMatched = true;
        if (filter != null)
        {
            // What contactMatched becomes when the profile name or the user name matches.
            boolean fallback;
            // Example: with no full name, no job title, a profile name of "Ann Lee" and the filter
            // "lee", the profile step matches while fallback is still true, so contactMatched is
            // true and profileMatched gets false.
            if (!ImageUtils.isEmpty(conversationName))
            {
                matched = (ParseUtils.indexOfIgnoreCase(conversationName, filter) > -1) ||
                        j0_2.matchesFilter(name, filter);
                contactMatched = matched;
                fallback = false;
            }
            else
            {
                matched = false;
                contactMatched = false;
                fallback = true;
            }

            if (!matched && !ImageUtils.isEmpty(jobTitle) &&
                    ((ParseUtils.indexOfIgnoreCase(jobTitle, filter) > -1) ||
                            j0_2.matchesFilter(name, filter)))
            {
                matched = true;
                contactMatched = true;
            }

            if (!matched)
            {
                Profile profile = this.profile;
                String profileName = (profile != null) ? profile.getDisplayName() : null;
                if (!ImageUtils.isEmpty(profileName))
                {
                    if ((ParseUtils.indexOfIgnoreCase(profileName, filter) > -1) ||
                            j0_2.matchesFilter(name, filter))
                    {
                        matched = true;
                        contactMatched = fallback;
                    }
                    // Once a non-empty profile name has been tried, a later match on the account
                    // name no longer counts as a contact match.
                    fallback = false;
                }
            }

            if (!matched && (name != null))
            {
                matched = (ParseUtils.indexOfIgnoreCase(name, filter) > -1) ||
                        j0_2.matchesFilter(name, filter);
                contactMatched = fallback;
            }
        }
        // When nothing matched, profileMatched still reflects the last field tried.
        if (profileMatched != null)
        {
            profileMatched.value = !contactMatched;
        }
        return matched;
    }

    /**
     * A private user never shows the full name, and the result is never null.
     */
    @Override
    public String getDisplayName()
    {
        if (!ImageUtils.isEmpty(conversationName) && !isPrivate())
        {
            return conversationName;
        }

        Profile profile = this.profile;
        String profileName = (profile != null) ? profile.getDisplayName() : null;
        if (!ImageUtils.isEmpty(profileName))
        {
            return profileName;
        }
        if (name != null)
        {
            return name;
        }
        return "";
    }

    @Override
    public final void resetState2()
    {
        super.resetState2();
        description = null;
        awaitingAuth = false;
        echoUser = false;
        owner = null;
        jobTitle = null;
        tags = null;
        hidden2 = false;
        // The reset takes the same monitor as setDisabled and isRinging, so it cannot interleave
        // with a counter update.
        synchronized (this)
        {
            lockCount = 0;
        }
    }

    @Override
    public Contact clone()
    {
        // The constructor receives status as its access flags and recomputes echoUser from the
        // name. owner and lockCount start fresh in the copy, while profile and tags are shared by
        // reference.
        ChatUser entry = new ChatUser(status, name, conversationName);
        super.copyFieldsTo(entry);
        entry.description = description;
        entry.awaitingAuth = awaitingAuth;
        entry.profile = profile;
        entry.jobTitle = jobTitle;
        entry.tags = tags;
        entry.loaded = loaded;
        entry.hidden = hidden;
        entry.hidden2 = hidden2;
        return entry;
    }

    @Override
    public boolean isMuted()
    {
        // True for every user except NewsBotContact instances.
        return !(this instanceof NewsBotContact);
    }

    @Override
    public final boolean isCallable() { return echoUser; }

    @Override
    public final boolean isStreaming()
    {
        return (roleFlags & 0x100000) != 0;
    }

    @Override
    public final boolean isRestricted() { return true; }
    /**
     * True while no disable is outstanding, which is the opposite of isDisabled.
     */
    @Override
    public final synchronized boolean isRinging() { return lockCount == 0; }
    @Override
    public final boolean isPrivate() { return (flags & 0x4000L) == 0x4000L; }
    @Override
    public final boolean isHidden() { return hidden2; }
    /**
     * Calls nest, so two disables need two enables before isRinging is true again. An enable with
     * the count already at zero does nothing, so the count never goes negative.
     */
    @Override
    public final synchronized void setDisabled(boolean disabled) {
        if (disabled) {
            lockCount++;
        } else if (lockCount > 0) {
            lockCount--;
        }
    }

    /** True while setDisabled(true) calls outnumber the enabling ones. */
    public final synchronized boolean isDisabled() {
        return lockCount > 0;
    }

    @Override
    public final ChannelUser getProfile2() { return owner; }
    @Override
    public final void setStatus(String value) { jobTitle = value; }
    /**
     * false marks the user as awaiting authorization and also wipes the description and access
     * level; true only clears the waiting state.
     */
    @Override
    public final void setTyping(boolean value) {
        awaitingAuth = !value;
        if (!value)
        {
            description = null;
            setAccessLevel(0);
        }
    }
    @Override
    public final void setTitle(String value) { description = value; }
    @Override
    public String getTitle2() { return echoUser ? "echo" : "user"; }

    @Override
    public final boolean isBroadcasting()
    {
        return !awaitingAuth;
    }

    @Override
    public final boolean isAuthorized()
    {
        return !awaitingAuth;
    }

    /** Same as setTyping: false marks the user as awaiting authorization. */
    @Override
    public final void setAuthorized(boolean value)
    {
        setTyping(value);
    }

    /**
     * Only another ChatUser receives anything, including the superclass fields; any other Contact
     * is left untouched.
     */
    @Override
    public final void copyTo(Contact dest) {
        if (dest instanceof ChatUser)
        {
            super.copyTo(dest);
            ChatUser other = (ChatUser)dest;
            other.description = description;
            other.hidden2 = hidden2;
        }
    }

    @Override
    public final String getTitle() { return jobTitle; }

    @Override
    public final String getDescription() { return description; }

    /** The full name that the user's rows show, as the server last gave it. */
    @Override
    public final void changeCachedTitle(String title) { conversationName = title; }

    /** A user entry is bound to no PTT button device. */
    @Override
    public final app.contacts.BaseButtonDevice getButtonDevice() { return null; }

    /**
     * job_title is omitted when empty and tags when null or empty, while full_name is written as
     * an empty string rather than left out. On a JSONException, the object keeps the fields put so
     * far.
     */
    @Override
    public final JSONObject toJson()
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("name", name);
            json.put("full_name",
                    (conversationName == null) ? "" : conversationName);
            if (awaitingAuth)
            {
                json.put("awaiting_auth", "true");
            }
            if (!ImageUtils.isEmpty(jobTitle))
            {
                json.put("job_title", jobTitle);
            }
            if ((tags != null) && (tags.length() > 0))
            {
                json.put("tags", tags);
            }
        }
        catch (JSONException ex)
        {
            // ignore
        }
        return json;
    }

    @Override
    public ChatEntity createProfile() { return new WorkNetworkUser(); }

    /**
     * When enabled is false, the raw account name is shown instead of the display name; the result
     * is never null.
     */
    public final String getLabel()
    {
        String value = null;
        if (enabled)
        {
            value = getDisplayName();
        }
        else if (name != null)
        {
            value = name;
        }
        return (value != null) ? value : "";
    }

    @Override
    public final String toString() { return "user " + name; }
}
