/*
 * Models an ad hoc conversation as a Channel of type 4 whose id doubles as its name. It keeps
 * three member collections: participants read from JSON, pendingMembers set through setUsers, and
 * an addressBook of ChannelUserImpl entries that hasUsers keeps in name order. Each list is
 * guarded by synchronizing on itself, and readers get copies rather than the live lists. fromJson4
 * builds an instance and hands the remaining keys to fromJson2, which reports whether anything
 * changed, and toJson writes the same keys back. copyTo, copyInto and mergeInto carry this state
 * only to another AdhocConversation.
 */
package app.channel;

import app.account.MeshUserSnapshot;
import app.account.NameComparator;
import app.account.SortComparator;
import app.contacts.Adhoc;
import app.contacts.ChatCapability;
import app.contacts.Contact;
import app.contacts.Group;
import app.contacts.Group2;
import app.contacts.UserDirectory;
import app.core3.ParseUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdhocConversation extends Channel implements Adhoc {
    public static SortComparator comparator;
    /**
     * Participant names as strings from the "participants" JSON array, read and written only while
     * holding this list's monitor.
     */
    public final ArrayList participants;
    public final ChannelUserList addressBook;
    /**
     * Invite time in milliseconds; JSON stores it in seconds.
     */
    public long invitedOn;
    public String invitedBy;
    /**
     * Replaced as a whole by setUsers, and cleared by resetState2 and when the access level is set
     * to 0.
     */
    public final ArrayList pendingMembers;
    /**
     * Taken from "users_count"; fromJson2 stores Integer.MIN_VALUE when that key is absent but
     * another tracked key is present.
     */
    public int userCount;

    public AdhocConversation(String id,String name){
        // Type 4 is the same code toJson writes under "type".
        super(4, id, null, false, true);
        setConversationName(name);
        addressBook = new ChannelUserList();
        participants = new ArrayList();
        pendingMembers = new ArrayList();
    }

    /** The member count from "users_count", not the channel subscriber count. */
    @Override
    public final int getUserCount() {
        return userCount;
    }

    @Override
    public final void setUserCount(int count) {
        userCount = count;
    }

    @Override
    public final void setUsers(List users) {
        // Clearing and refilling happen under one lock, so readers never see a half-replaced list;
        // a null argument leaves the list empty.
        ArrayList arrayList = pendingMembers;
        synchronized (arrayList) {
            pendingMembers.clear();
            if (users != null) {
                pendingMembers.addAll(users);
            }
        }
    }

    /**
     * True only for a non-null id that starts with "c##"; the match is case sensitive.
     */
    public static boolean isTempId(String id){
        return id != null && id.startsWith("c##");
    }

    /**
     * A conversation's id stands where a channel's name would, and carries the same "c##" prefix.
     */
    public static boolean isConversationId(String name){
        return isTempId(name);
    }

    /** An ad hoc name is a conversation id, never a channel that could be looked up by name. */
    public static boolean isAdhocName(String name){
        return isConversationId(name);
    }

    public final int getIndex() {
        return 2;
    }

    @Override
    public final boolean isHidden3() {
        return false;
    }

    @Override
    public final boolean isPinned() {
        return true;
    }

    public final MeshUserSnapshot getMeshSnapshot() {
        return null;
    }

    public final long getInvitedTime() {
        return invitedOn;
    }

    public final String getTypeName() {
        return "adhoc";
    }

    @Override
    public final void resetState2() {
        // Clears the inherited state first, then the invite data and all three member collections,
        // each list under its own lock.
        super.resetState2();
        invitedBy = null;
        invitedOn = 0;
        addressBook.clearUsers();
        synchronized (participants) {
            participants.clear();
        }
        synchronized (pendingMembers) {
            pendingMembers.clear();
        }
    }

    @Override
    public final boolean isModerated() {
        return true;
    }

    @Override
    public final List getChildren() {
        // Works on a copy, so adding QR does not change the inherited capabilities.
        ArrayList list = new ArrayList(capabilities);
        list.add(ChatCapability.QR);
        return list;
    }

    @Override
    public final boolean updateMesh(boolean usePeer) {
        return true;
    }

    @Override
    public final boolean isTransferring() {
        return false;
    }

    @Override
    public final List getUsers() {
        // Returns a copy, or null rather than an empty list when there are no participants, so
        // callers must check for null.
        synchronized (participants) {
            if (!participants.isEmpty()) {
                return new ArrayList(participants);
            }
            return null;
        }
    }

    @Override
    public final List getNames() {
        // Same contract as getUsers: a copy of the pending members, or null when there are none.
        synchronized (pendingMembers) {
            if (!pendingMembers.isEmpty()) {
                return new ArrayList(pendingMembers);
            }
            return null;
        }
    }

    @Override
    public final UserDirectory getOwner() {
        return addressBook;
    }

    @Override
    public final boolean hasUsers(String[] users) {
        // Returns true if at least one given name was inserted into the address book; null or
        // empty input returns false.
        if (users != null && users.length != 0) {
            boolean flag = false;
            for (String user : users) {
                // Names that userList already finds are skipped before the address book is
                // touched.
                if (userList.findUser(user) == null) {
                    boolean added = false;
                    if (!StringUtils.isEmpty(user)) {
                        // Insert into the sorted address book unless an equal entry is already there
                        synchronized (addressBook.users) {
                            ArrayList list = addressBook.users;
                            // The comparator is created on first use and stored on
                            // ChannelUserImpl, so later calls reuse it.
                            NameComparator comparator = ChannelUserImpl.nameComparator;
                            if (comparator == null) {
                                comparator = new NameComparator(14);
                                ChannelUserImpl.nameComparator = comparator;
                            }
                            // The entry goes in only if the slot is within the list and either at
                            // the end or holding an element that compares unequal. Example: for
                            // [ann, bob] and user bob, if insertionIndex returns 1 the compare
                            // gives 0 and nothing is added.
                            int index = ParseUtils.insertionIndex(comparator, user, list);
                            if (index >= 0 && index <= list.size()
                                    && (index == list.size() || comparator.compare(user, list.get(index)) != 0)) {
                                list.add(index, user != null && user.length() != 0 ? new ChannelUserImpl(user) : null);
                                added = true;
                            }
                        }
                    }
                    flag |= added;
                }
            }
            return flag;
        }
        return false;
    }

    @Override
    public final Contact clone() {
        // The name passes as the id and conversationName as the name; copyStateTo and then copyTo
        // fill in the rest, including both member lists.
        AdhocConversation adhocConversation = new AdhocConversation(name, conversationName);
        copyStateTo(adhocConversation);
        copyTo(adhocConversation);
        return adhocConversation;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            // The conversation id is written under both "id" and "name".
            jSONObject.put("id", name);
            jSONObject.put("type", 4);
            jSONObject.put("name", name);
            jSONObject.put("connected", enabled2);
            jSONObject.put("conversation_name", conversationName);
            jSONObject.put("invited_by", invitedBy);
            // Milliseconds are divided down to seconds to match fromJson4; for example 5500
            // becomes 5.
            jSONObject.put("invited_on", invitedOn / 1000);
            jSONObject.put("users_count", userCount);
            JSONArray jSONArray = new JSONArray();
            synchronized (participants) {
                for (int i = 0; i < participants.size(); i++) {
                    jSONArray.put(participants.get(i));
                }
            }
            jSONObject.put("participants", jSONArray);
        } catch (JSONException unused) {
        }
        // A JSONException from any put leaves the object partly filled, and it is still returned.
        return jSONObject;
    }

    @Override
    public final boolean isLinked() {
        return true;
    }

    @Override
    public final long getCreatedAt2() {
        return invitedOn;
    }

    @Override
    public final String toString() {
        return "adhoc " + name;
    }

    public static AdhocConversation fromJson4(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        // Without a non-empty id no object is built and null is returned.
        String optString = jSONObject.optString("id", "");
        if (StringUtils.isEmpty(optString)) {
            return null;
        }
        // The name starts null; fromJson2 sets it from "conversation_name".
        AdhocConversation adhocConversation = new AdhocConversation(optString, null);
        adhocConversation.enabled2 = jSONObject.optBoolean("connected", true);
        adhocConversation.invitedBy = (String) StringUtils.nullIfEmpty(jSONObject.optString("invited_by", ""));
        // Seconds become milliseconds, so 5 becomes 5000; a missing key gives 0.
        adhocConversation.invitedOn = jSONObject.optLong("invited_on") * 1000;
        // The change flag that fromJson2 returns is not used here.
        adhocConversation.fromJson2(jSONObject);
        return adhocConversation;
    }

    public final void copyParticipantsTo(AdhocConversation other) {
        // Both locks are held, so neither list changes while the target's contents are replaced by
        // the source's.
        synchronized (other.participants) {
            synchronized (participants) {
                other.participants.clear();
                other.participants.addAll(participants);
            }
        }
    }

    public final void copyPendingTo(AdhocConversation other) {
        synchronized (other.pendingMembers) {
            synchronized (pendingMembers) {
                other.pendingMembers.clear();
                other.pendingMembers.addAll(pendingMembers);
            }
        }
    }

    @Override
    public final void copyTo(Contact contact) {
        // Targets of any other class are left untouched, including their inherited part, because
        // the check runs before super.copyTo.
        if (!(contact instanceof AdhocConversation)) {
            return;
        }
        super.copyTo(contact);
        AdhocConversation adhocConversation = (AdhocConversation) contact;
        adhocConversation.invitedBy = invitedBy;
        adhocConversation.invitedOn = invitedOn;
        adhocConversation.userCount = userCount;
        copyParticipantsTo(adhocConversation);
        copyPendingTo(adhocConversation);
    }

    @Override
    public final boolean copyInto(ChatItem contact) {
        // Returns false for other classes without calling the superclass; otherwise it returns the
        // superclass's result.
        if (!(contact instanceof AdhocConversation)) {
            return false;
        }
        boolean result = super.copyInto(contact);
        AdhocConversation adhocConversation = (AdhocConversation) contact;
        adhocConversation.invitedBy = invitedBy;
        adhocConversation.invitedOn = invitedOn;
        adhocConversation.userCount = userCount;
        copyParticipantsTo(adhocConversation);
        copyPendingTo(adhocConversation);
        return result;
    }

    @Override
    public final void mergeInto(Group2 target) {
        if (!(target instanceof AdhocConversation)) {
            return;
        }
        // Only the address book is merged beyond the superclass; participants, pending members and
        // invite data are not.
        super.mergeInto(target);
        AdhocConversation adhocConversation = (AdhocConversation) target;
        synchronized (adhocConversation.addressBook) {
            adhocConversation.addressBook.copyFrom(addressBook);
        }
    }

    @Override
    public final boolean fromJson2(JSONObject jSONObject) {
        boolean flag;
        JSONArray optJSONArray = jSONObject.optJSONArray("participants");
        String optString = jSONObject.optString("conversation_name", "");
        int optInt = jSONObject.optInt("users_count", Integer.MIN_VALUE);
        // Returns false with no change when none of participants, conversation_name or users_count
        // is present.
        if (optJSONArray == null && StringUtils.isEmpty(optString) && optInt == Integer.MIN_VALUE) {
            return false;
        }
        if (optInt != userCount) {
            userCount = optInt;
            flag = true;
        } else {
            flag = false;
        }
        // Any difference reported by compareStrings replaces the name with "conversation_name",
        // which is "" when that key is absent.
        if (ParseUtils.compareStrings(conversationName, optString) != 0) {
            setConversationName(optString);
            flag = true;
        }
        synchronized (participants) {
            // A missing participants array empties the stored list.
            if (optJSONArray == null) {
                if (participants.size() != 0) {
                    participants.clear();
                    flag = true;
                }
            } else {
                boolean same = false;
                // The lists count as the same only when lengths match and each element compares
                // equal in order; stored [b, a] against [a, b] counts as changed and is rebuilt.
                if (optJSONArray.length() == participants.size()) {
                    same = true;
                    for (int i = 0; i < optJSONArray.length() && same; i++) {
                        same = ParseUtils.compareStrings(optJSONArray.optString(i, null), (CharSequence) participants.get(i)) == 0;
                    }
                }
                if (!same) {
                    participants.clear();
                    flag = true;
                    for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                        // Null or empty entries are dropped while rebuilding, so the stored list
                        // can be shorter than the array.
                        if (!StringUtils.isEmpty(optJSONArray.optString(i2, null))) {
                            participants.add(optJSONArray.optString(i2, null));
                        }
                    }
                }
            }
        }
        return flag;
    }

    @Override
    public final void copyStateTo(ChatItem contact) {
        if (!(contact instanceof AdhocConversation)) {
            return;
        }
        super.copyStateTo(contact);
    }

    @Override
    public final void setAccessLevel(int level) {
        super.setAccessLevel(level);
        // Level 0 also clears the pending members after the inherited update.
        if (level == 0) {
            synchronized (pendingMembers) {
                pendingMembers.clear();
            }
        }
    }
}
