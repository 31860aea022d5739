/*
 * Sorts and matches many unrelated model types through a single comparator class whose int kind,
 * fixed at construction, picks the ordering used by compare. Kinds 0 to 28 each have their own
 * branch, and every other value falls to a default order by ListEntry name. Each branch first
 * turns a and b, separately, into plain sort keys such as ids, names, times or counts, using
 * defaults for null or unexpected types. It then compares those keys, often in a chain of
 * tie-breakers. Many branches also accept a bare String, LongBox or String[] in place of an
 * entity, so a raw key can be compared directly against stored objects. The two static fields only
 * hold shared instances; compare reads its arguments and keeps no state between calls.
 */
package app.account;

import app.channel.AdhocConversation;
import app.channel.ChannelUserImpl;
import app.channel.ChatItem;
import app.channel.ChatUser;
import app.channel.CompanyInfo;
import app.channel.ContactList;
import app.chat.ChannelInfo;
import app.chat.ChannelSession;
import app.chat.ProfileInfo;
import app.clock.Comparator2;
import app.contact.ContactEntry;
import app.contacts.Adhoc;
import app.contacts.ChannelUser;
import app.contacts.ChatMessage;
import app.contacts.Contact;
import app.contacts.ContactInfo;
import app.core3.Counter;
import app.core3.LongBox;
import app.core3.ParseUtils;
import app.messages.VoiceParticipant;
import app.net.BaseRequest;
import app.photo.ImageUtils;
import app.session.CacheEntry;
import app.session.GroupFlags;
import app.session.PendingRequest;
import app.ui.Address2;
import app.account3.ListEntry;
import addressbook.AddressBookContact;
import queue.Descriptor;
import io.valnetra.d_2;

import java.text.Collator;
import java.util.Locale;

public class SortComparator implements Comparator2 {
    public static SortComparator instance;
    /** The recents order (kind 8), made on first use by the recents list. */
    public static SortComparator cached;
    /**
     * Selects the branch of compare; it is final, so one instance always applies the same order.
     */
    public final int kind;

    /**
     * Any int is accepted here: a value outside 0 to 28 does not fail but selects the default
     * ListEntry name order.
     */
    public SortComparator(int kind) {
        this.kind = kind;
    }

    /**
     * Returns a negative, zero or positive int. Every branch reads its keys from a and b
     * independently, so two arguments of different but accepted types can still be ordered, and
     * any value the branch does not recognise is ranked with its default key.
     */
    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 0:
                // Non-CacheKey values and null namespaces both become "", so they compare equal to
                // each other.
                // A StringPair is ordered by its code, the same way.
                String aNamespace = (a instanceof CacheKey) ? ((CacheKey) a).namespace : (a instanceof StringPair) ? ((StringPair) a).first : null;
                if (aNamespace == null) {
                    aNamespace = "";
                }
                String bNamespace = (b instanceof CacheKey) ? ((CacheKey) b).namespace : (b instanceof StringPair) ? ((StringPair) b).first : null;
                if (bNamespace == null) {
                    bNamespace = "";
                }
                return ParseUtils.compareCharsIgnoreCase(aNamespace, bNamespace);
            case 1:
                // A bare String is taken as the id itself, so a lookup id can be compared with
                // CacheKey entries; a null argument, a null id or any other type becomes "".
                String aId = "";
                if (a != null) {
                    if (a instanceof String) {
                        aId = (String) a;
                    } else if (a instanceof CacheKey) {
                        String k = ((CacheKey) a).id;
                        aId = k == null ? "" : k;
                    }
                }
                String bId = "";
                if (b != null) {
                    if (b instanceof String) {
                        bId = (String) b;
                    } else if (b instanceof CacheKey) {
                        String k2 = ((CacheKey) b).id;
                        bId = k2 == null ? "" : k2;
                    }
                }
                return ParseUtils.compareCharsIgnoreCase(aId, bId);
            case 2:
                boolean aAsc = false;
                String aKey = null;
                if (a != null) {
                    if (a instanceof KeyedList) {
                        KeyedList kl = (KeyedList) a;
                        aKey = kl.lastKey;
                        aAsc = kl.lastAscending;
                    } else if (a instanceof ListenerEntry) {
                        ListenerEntry le = (ListenerEntry) a;
                        aKey = le.key;
                        aAsc = le.ascending;
                    }
                }
                boolean bAsc = false;
                String bKey = null;
                if (b != null) {
                    if (b instanceof KeyedList) {
                        KeyedList kl2 = (KeyedList) b;
                        bKey = kl2.lastKey;
                        bAsc = kl2.lastAscending;
                    } else if (b instanceof ListenerEntry) {
                        ListenerEntry le2 = (ListenerEntry) b;
                        bKey = le2.key;
                        bAsc = le2.ascending;
                    }
                }
                // When the flags differ, the entry whose flag is false comes first: a with false
                // and b with true gives -1. Only equal flags fall through to the key, compared
                // with String.compareTo, which is case-sensitive and orders by UTF-16 unit.
                if (aAsc != bAsc) {
                    return bAsc ? -1 : 1;
                }
                return (aKey == null ? "" : aKey).compareTo(bKey == null ? "" : bKey);
            case 3:
                String aKeyStr = "";
                long aTs = 0;
                // Null or any non-CacheEntry2 counts as timestamp 0 with key "", so it sorts
                // before every entry with a positive timestamp.
                if (a != null && (a instanceof CacheEntry2)) {
                    CacheEntry2 o = (CacheEntry2) a;
                    aTs = o.timestamp;
                    aKeyStr = o.key == null ? "" : o.key;
                }
                String bKeyStr = "";
                long bTs = 0;
                if (b != null && (b instanceof CacheEntry2)) {
                    CacheEntry2 o2 = (CacheEntry2) b;
                    bTs = o2.timestamp;
                    bKeyStr = o2.key == null ? "" : o2.key;
                }
                // Earlier timestamps come first; the keys are looked at only when both times are
                // equal.
                if (aTs != bTs) {
                    return aTs < bTs ? -1 : 1;
                }
                // Lowercasing with Locale.US keeps the tie-break independent of the default
                // locale, whose case rules can map some letters, such as the Turkish I,
                // differently.
                return aKeyStr.toLowerCase(Locale.US).compareTo(bKeyStr.toLowerCase(Locale.US));
            case 4:
                String aTitle = "";
                if (a != null) {
                    // The key of a CacheEntry2 and a bare String are read as the same title, so a
                    // String can be compared against entries by key.
                    if (a instanceof CacheEntry2) {
                        String t = ((CacheEntry2) a).key;
                        aTitle = t == null ? "" : t;
                    } else if (a instanceof String) {
                        aTitle = (String) a;
                    }
                }
                String bTitle = "";
                if (b != null) {
                    if (b instanceof CacheEntry2) {
                        String t2 = ((CacheEntry2) b).key;
                        bTitle = t2 == null ? "" : t2;
                    } else if (b instanceof String) {
                        bTitle = (String) b;
                    }
                }
                return ParseUtils.compareCharsIgnoreCase(aTitle, bTitle);
            case 5:
                long aTime = 0;
                int aVer = 0;
                String aType = "";
                if (a != null && (a instanceof ListenerRegistry)) {
                    ListenerRegistry r = (ListenerRegistry) a;
                    aTime = r.lastTime;
                    String t = r.type;
                    aType = t == null ? "" : t;
                    aVer = r.version;
                }
                long bTime = 0;
                int bVer = 0;
                String bType = "";
                if (b != null && (b instanceof ListenerRegistry)) {
                    ListenerRegistry r2 = (ListenerRegistry) b;
                    bTime = r2.lastTime;
                    String t2 = r2.type;
                    bType = t2 == null ? "" : t2;
                    bVer = r2.version;
                }
                // The times differ at this point, so >= behaves as >, and the earlier time sorts
                // first: times 10 and 20 give -1. Version, lower first, and then the normalized
                // type break ties.
                if (aTime != bTime) {
                    return aTime >= bTime ? 1 : -1;
                }
                if (aVer != bVer) {
                    return aVer >= bVer ? 1 : -1;
                }
                return ImageUtils.normalizeCase(aType).compareTo(ImageUtils.normalizeCase(bType));
            case 6:
                // Version starts at -1, so null or an argument of another type sorts before any
                // ListenerRegistry or SortKey whose version or rank is 0 or more.
                int aVer2 = -1;
                String aType2 = "";
                String aTag = "";
                if (a != null) {
                    if (a instanceof ListenerRegistry) {
                        ListenerRegistry r3 = (ListenerRegistry) a;
                        String t3 = r3.type;
                        aType2 = t3 == null ? "" : t3;
                        String t4 = r3.tag;
                        aTag = t4 == null ? "" : t4;
                        aVer2 = r3.version;
                    } else if (a instanceof SortKey) {
                        // SortKey name and alias are taken as they are, without the null-to-""
                        // step used for ListenerRegistry fields.
                        SortKey sk = (SortKey) a;
                        aVer2 = sk.rank;
                        aType2 = sk.name;
                        aTag = sk.alias;
                    }
                }
                String bType2 = "";
                String bTag = "";
                int bVer2 = -1;
                if (b != null) {
                    if (b instanceof ListenerRegistry) {
                        ListenerRegistry r4 = (ListenerRegistry) b;
                        String t5 = r4.type;
                        bType2 = t5 == null ? "" : t5;
                        String t6 = r4.tag;
                        bTag = t6 == null ? "" : t6;
                        bVer2 = r4.version;
                    } else if (b instanceof SortKey) {
                        SortKey sk2 = (SortKey) b;
                        bVer2 = sk2.rank;
                        bType2 = sk2.name;
                        bTag = sk2.alias;
                    }
                }
                // Lower version or rank first; on a tie the tag decides, and the type is used only
                // when the tags also compare equal.
                if (aVer2 != bVer2) {
                    return aVer2 < bVer2 ? -1 : 1;
                }
                int cmp = ParseUtils.compareStringsIgnoreCase(aTag, bTag);
                return cmp != 0 ? cmp : ParseUtils.compareStringsIgnoreCase(aType2, bType2);
            case 7:
                String aText = "";
                boolean aIsChannel = false;
                if (a != null) {
                    // Two channel types are checked: the unqualified Channel for ChatEntity
                    // arguments and app.channel.Channel for ChatItem arguments. Null and other
                    // types count as a non-channel with name "".
                    if (a instanceof ChatEntity) {
                        ChatEntity ce = (ChatEntity) a;
                        aText = ce.name;
                        aIsChannel = ce instanceof Channel;
                    } else if (a instanceof ChatItem) {
                        ChatItem ci = (ChatItem) a;
                        aText = ci.name;
                        aIsChannel = ci instanceof app.channel.Channel;
                    }
                }
                String bText = "";
                boolean bIsChannel = false;
                if (b != null) {
                    if (b instanceof ChatEntity) {
                        ChatEntity ce2 = (ChatEntity) b;
                        bText = ce2.name;
                        bIsChannel = ce2 instanceof Channel;
                    } else if (b instanceof ChatItem) {
                        ChatItem ci2 = (ChatItem) b;
                        bText = ci2.name;
                        bIsChannel = ci2 instanceof app.channel.Channel;
                    }
                }
                // Differing flags put the non-channel first: a plain entity against a channel
                // gives -1. Otherwise the names decide, each passed through
                // ImageUtils.normalizeCase after a null name is replaced by "".
                if (aIsChannel != bIsChannel) {
                    return bIsChannel ? -1 : 1;
                }
                return ImageUtils.normalizeCase(aText == null ? "" : aText).compareTo(ImageUtils.normalizeCase(bText == null ? "" : bText));
            case 8:
                // A ChatMessage supplies its time and id, and an Adhoc supplies getCreatedAt2 and
                // its name. Null and other types keep time 0 and a null id, so under the
                // newest-first rule they come after every item with a positive time.
                String aId2;
                long aTime2 = 0;
                if (a instanceof ChatMessage) {
                    ChatMessage m = (ChatMessage) a;
                    aTime2 = m.getTime();
                    aId2 = m.getId();
                } else if (a instanceof Adhoc) {
                    Adhoc c = (Adhoc) a;
                    aTime2 = c.getCreatedAt2();
                    aId2 = c.getName();
                } else {
                    aId2 = null;
                }
                String bId2;
                long bTime2 = 0;
                if (b instanceof ChatMessage) {
                    ChatMessage m2 = (ChatMessage) b;
                    bTime2 = m2.getTime();
                    bId2 = m2.getId();
                } else if (b instanceof Adhoc) {
                    Adhoc c2 = (Adhoc) b;
                    bTime2 = c2.getCreatedAt2();
                    bId2 = c2.getName();
                } else {
                    bId2 = null;
                }
                // newest first
                if (aTime2 > bTime2) {
                    return -1;
                }
                if (aTime2 < bTime2) {
                    return 1;
                }
                // Equal times fall back to the ids, so two items from the same moment still get a
                // fixed order.
                return ParseUtils.compareStringsIgnoreCase(aId2, bId2);
            case 9:
                // A LongBox supplies a bare index, so a position can be compared with messages.
                // Long.compare gives ascending order without the overflow a subtraction of two
                // longs could cause.
                long aIndex = 0;
                if (a != null) {
                    if (a instanceof ChatMessage) {
                        aIndex = ((ChatMessage) a).getIndex();
                    } else if (a instanceof LongBox) {
                        aIndex = ((LongBox) a).value;
                    }
                }
                long bIndex = 0;
                if (b != null) {
                    if (b instanceof ChatMessage) {
                        bIndex = ((ChatMessage) b).getIndex();
                    } else if (b instanceof LongBox) {
                        bIndex = ((LongBox) b).value;
                    }
                }
                return Long.compare(aIndex, bIndex);
            case 10:
                String aId3 = null;
                if (a != null) {
                    // This branch and the next use app.contact.Contact; branches 15 and 23 use the
                    // imported app.contacts.Contact, which is a different type.
                    if (a instanceof app.contact.Contact) {
                        aId3 = ((app.contact.Contact) a).contactId;
                    } else if (a instanceof String) {
                        aId3 = (String) a;
                    }
                }
                String bId3 = null;
                if (b != null) {
                    if (b instanceof app.contact.Contact) {
                        bId3 = ((app.contact.Contact) b).contactId;
                    } else if (b instanceof String) {
                        bId3 = (String) b;
                    }
                }
                // Both ids go through ImageUtils.toUpperCaseChars and a null result becomes "".
                // The final compareTo is case-sensitive, so the uppercasing is what makes ids that
                // differ only in case compare equal.
                String aUpper = ImageUtils.toUpperCaseChars(aId3);
                if (aUpper == null) {
                    aUpper = "";
                }
                String bUpper = ImageUtils.toUpperCaseChars(bId3);
                if (bUpper == null) {
                    bUpper = "";
                }
                return aUpper.compareTo(bUpper);
            case 11:
                boolean x;
                String aDn;
                boolean x2;
                String bDn;
                // x, and x2 for b, marks a Contact whose first phone equals its display name after
                // ImageUtils.nullIfEmpty is applied to that name. A String, null or any other type
                // never gets the mark.
                if (a != null) {
                    if (a instanceof app.contact.Contact) {
                        AddressBookContact c3 = ((app.contact.Contact) a).toAddressBookContact();
                        aDn = c3.getDisplayName();
                        x = c3.getFirstPhone() != null && c3.getFirstPhone().equals(ImageUtils.nullIfEmpty(aDn));
                    } else if (a instanceof String) {
                        aDn = (String) a;
                        x = false;
                    } else {
                        aDn = null;
                        x = false;
                    }
                } else {
                    aDn = null;
                    x = false;
                }
                if (b != null) {
                    if (b instanceof app.contact.Contact) {
                        AddressBookContact c4 = ((app.contact.Contact) b).toAddressBookContact();
                        bDn = c4.getDisplayName();
                        x2 = c4.getFirstPhone() != null && c4.getFirstPhone().equals(ImageUtils.nullIfEmpty(bDn));
                    } else if (b instanceof String) {
                        bDn = (String) b;
                        x2 = false;
                    } else {
                        bDn = null;
                        x2 = false;
                    }
                } else {
                    bDn = null;
                    x2 = false;
                }
                if (aDn == null) {
                    aDn = "";
                }
                if (bDn == null) {
                    bDn = "";
                }
                // contacts named only by their phone number go last
                if (x && !x2) {
                    return 1;
                }
                if (!x && x2) {
                    return -1;
                }
                // names not starting with a letter go first
                boolean aSym = !x && !aDn.isEmpty() && !Character.isLetter((int) aDn.charAt(0));
                boolean bSym = !x2 && !bDn.isEmpty() && !Character.isLetter((int) bDn.charAt(0));
                if (aSym && !bSym) {
                    return -1;
                }
                if (!aSym && bSym) {
                    return 1;
                }
                // Strength 0 is Collator.PRIMARY, so only base letters matter and accents and case
                // are ignored. getInstance uses the default locale, and a new collator is built on
                // every call of this branch.
                Collator cl = Collator.getInstance();
                cl.setStrength(0);
                String aUpper2 = ImageUtils.toUpperCaseChars(aDn);
                if (aUpper2 == null) {
                    aUpper2 = "";
                }
                String bUpper2 = ImageUtils.toUpperCaseChars(bDn);
                if (bUpper2 == null) {
                    bUpper2 = "";
                }
                return cl.compare(aUpper2, bUpper2);
            case 12:
                // A bare String stands in for a ContactEntry name; null and other types leave the
                // name null for ParseUtils.compareStringsIgnoreCase.
                String aName = null;
                if (a != null) {
                    if (a instanceof String) {
                        aName = (String) a;
                    } else if (a instanceof ContactEntry) {
                        aName = ((ContactEntry) a).name;
                    }
                }
                String bName = null;
                if (b != null) {
                    if (b instanceof String) {
                        bName = (String) b;
                    } else if (b instanceof ContactEntry) {
                        bName = ((ContactEntry) b).name;
                    }
                }
                return ParseUtils.compareStringsIgnoreCase(aName, bName);
            case 13:
                // Descending order: orders 5 and 2 give -1, so 5 sorts first. A non-ContactEntry
                // argument counts as 0 and so sorts after every positive order.
                long aOrder = 0;
                if (a != null && (a instanceof ContactEntry)) {
                    aOrder = ((ContactEntry) a).order;
                }
                long bOrder = 0;
                if (b != null && (b instanceof ContactEntry)) {
                    bOrder = ((ContactEntry) b).order;
                }
                if (aOrder < bOrder) {
                    return 1;
                }
                return aOrder > bOrder ? -1 : 0;
            case 14:
                // The arguments are swapped in Long.compare, so later invitedOn values come first:
                // invitedOn 200 against 100 gives -1. A LongBox lets a bare time be compared, and
                // null or any other type counts as 0.
                long aTime3 = 0;
                if (a instanceof AdhocConversation) {
                    aTime3 = ((AdhocConversation) a).invitedOn;
                } else if (a instanceof LongBox) {
                    aTime3 = ((LongBox) a).value;
                }
                long bTime3 = 0;
                if (b instanceof AdhocConversation) {
                    bTime3 = ((AdhocConversation) b).invitedOn;
                } else if (b instanceof LongBox) {
                    bTime3 = ((LongBox) b).value;
                }
                return Long.compare(bTime3, aTime3);
            case 15:
                // A bare String is taken as a contact id; null or another type gives "". The value
                // from getId is used as returned.
                String aId4 = "";
                if (a != null) {
                    if (a instanceof Contact) {
                        aId4 = ((Contact) a).getId();
                    } else if (a instanceof String) {
                        aId4 = (String) a;
                    }
                }
                String bId4 = "";
                if (b != null) {
                    if (b instanceof Contact) {
                        bId4 = ((Contact) b).getId();
                    } else if (b instanceof String) {
                        bId4 = (String) b;
                    }
                }
                return ParseUtils.compareCharsIgnoreCase(aId4, bId4);
            case 16:
                // CompanyInfo entityId, or a bare String as the id, compared with
                // ParseUtils.compareStringsIgnoreCase; other types leave it null.
                String aEntity = null;
                if (a != null) {
                    if (a instanceof CompanyInfo) {
                        aEntity = ((CompanyInfo) a).entityId;
                    } else if (a instanceof String) {
                        aEntity = (String) a;
                    }
                }
                String bEntity = null;
                if (b != null) {
                    if (b instanceof CompanyInfo) {
                        bEntity = ((CompanyInfo) b).entityId;
                    } else if (b instanceof String) {
                        bEntity = (String) b;
                    }
                }
                return ParseUtils.compareStringsIgnoreCase(aEntity, bEntity);
            case 17:
                String aName2 = null;
                if (a != null) {
                    if (a instanceof ChannelUserImpl) {
                        aName2 = ((ChannelUserImpl) a).name;
                    } else if (a instanceof String) {
                        aName2 = (String) a;
                    }
                }
                String bName2 = null;
                if (b != null) {
                    if (b instanceof ChannelUserImpl) {
                        bName2 = ((ChannelUserImpl) b).name;
                    } else if (b instanceof String) {
                        bName2 = (String) b;
                    }
                }
                // unsigned byte-wise comparison of the encoded names, shorter first on a common prefix
                byte[] aUtf8 = aName2 == null ? new byte[0] : ParseUtils.toUtf8Bytes(aName2);
                byte[] bUtf8 = bName2 == null ? new byte[0] : ParseUtils.toUtf8Bytes(bName2);
                int minLen = Math.min(bUtf8.length, aUtf8.length);
                for (int i = 0; i < minLen; i++) {
                    // Masking with 255 turns bytes 0x80 and above into 128 to 255, so they sort
                    // after bytes 0x00 to 0x7F instead of before them as signed Java bytes would.
                    // For example, 0xC3 becomes 195, not -61.
                    int va = aUtf8[i] & 255;
                    int vb = bUtf8[i] & 255;
                    if (va > vb) {
                        return 1;
                    }
                    if (va < vb) {
                        return -1;
                    }
                }
                // After a common prefix the shorter array sorts first: "ab" against "abc" gives
                // -1, and arrays of the same length that match in every byte give 0.
                if (aUtf8.length > bUtf8.length) {
                    return 1;
                }
                return aUtf8.length >= bUtf8.length ? 0 : -1;
            case 18:
                String aText2 = "";
                // A PendingRequest contributes its contact and the text of its response, so its
                // response must not be null. A bare ChatItem has text "", and any other type gives
                // a null item.
                ChatItem aItem = null;
                if (a instanceof ChatItem) {
                    aItem = (ChatItem) a;
                } else if (a instanceof PendingRequest) {
                    PendingRequest pr = (PendingRequest) a;
                    aItem = pr.contact;
                    aText2 = pr.response.toText();
                }
                String bText2 = "";
                ChatItem bItem = null;
                if (b instanceof ChatItem) {
                    bItem = (ChatItem) b;
                } else if (b instanceof PendingRequest) {
                    PendingRequest pr2 = (PendingRequest) b;
                    bItem = pr2.contact;
                    bText2 = pr2.response.toText();
                }
                // The items are ordered by the comparator from
                // ContactList.conversationComparatorProvider, which must be a SortComparator or
                // the cast throws ClassCastException. Only when it reports a tie do the response
                // texts decide, through d_2.b.
                int itemCmp = ((SortComparator) ContactList.conversationComparatorProvider()).compare(aItem, bItem);
                if (itemCmp == 0) {
                    itemCmp = d_2.b(aText2, bText2);
                }
                return itemCmp;
            case 19:
                // Steps run in a fixed chain: key, peer name, peer profile id, peer host, body
                // text (case-sensitive), then time, and the first nonzero step wins. A
                // non-CacheEntry argument keeps null fields and zeros, and a null peer makes all
                // its peer fields null.
                String aKey2 = null;
                ChannelUser aPeer = null;
                String aText3 = null;
                long aTime4 = 0;
                int aTimeout = 0;
                if (a != null && (a instanceof CacheEntry)) {
                    CacheEntry e = (CacheEntry) a;
                    aKey2 = e.key;
                    aPeer = e.peer;
                    aText3 = e.text;
                    aTime4 = e.timestamp;
                    aTimeout = e.timeoutMs;
                }
                String bKey5 = null;
                ChannelUser bPeer = null;
                String bText3 = null;
                long bTime4 = 0;
                int bTimeout = 0;
                if (b != null && (b instanceof CacheEntry)) {
                    CacheEntry e2 = (CacheEntry) b;
                    bKey5 = e2.key;
                    bPeer = e2.peer;
                    bText3 = e2.text;
                    bTime4 = e2.timestamp;
                    bTimeout = e2.timeoutMs;
                }
                int keyCmp = ParseUtils.compareStringsIgnoreCase(aKey2, bKey5);
                if (keyCmp != 0) {
                    return keyCmp;
                }
                String aPeerName = aPeer == null ? null : aPeer.getName();
                String bPeerName = bPeer == null ? null : bPeer.getName();
                int nameCmp = ParseUtils.compareStringsIgnoreCase(aPeerName, bPeerName);
                if (nameCmp != 0) {
                    return nameCmp;
                }
                ContactInfo aProf = aPeer == null ? null : aPeer.getProfile();
                ContactInfo bProf = bPeer == null ? null : bPeer.getProfile();
                String aId5 = aProf == null ? null : aProf.getId();
                String bId5 = bProf == null ? null : bProf.getId();
                int idCmp = ParseUtils.compareStringsIgnoreCase(aId5, bId5);
                if (idCmp != 0) {
                    return idCmp;
                }
                String aHost = aPeer == null ? null : aPeer.getHost();
                String bHost = bPeer == null ? null : bPeer.getHost();
                int hostCmp = ParseUtils.compareStringsIgnoreCase(aHost, bHost);
                if (hostCmp != 0) {
                    return hostCmp;
                }
                String aBody = aText3 == null ? "" : aText3;
                String bBody = bText3 == null ? "" : bText3;
                int bodyCmp = aBody.compareTo(bBody);
                if (bodyCmp != 0) {
                    return bodyCmp;
                }
                // timestamps within the larger timeout count as equal
                long dt = aTime4 - bTime4;
                int tTol = Math.max(aTimeout, bTimeout);
                if (dt < ((long) (-tTol))) {
                    return -1;
                }
                return dt > ((long) tTol) ? 1 : 0;
            case 20:
                // A String gives the name with title "". A String[] must have at least two
                // elements, name then title, and those elements are used without the null-to-""
                // step applied to ProfileInfo values.
                String aName3 = "";
                String aTitle2 = "";
                if (a != null) {
                    if (a instanceof ProfileInfo) {
                        aName3 = ((ProfileInfo) a).getName();
                        if (aName3 == null) {
                            aName3 = "";
                        }
                        aTitle2 = ((ProfileInfo) a).getTitle();
                        if (aTitle2 == null) {
                            aTitle2 = "";
                        }
                    } else if (a instanceof String) {
                        aName3 = (String) a;
                    } else if (a instanceof String[]) {
                        String[] sa = (String[]) a;
                        aName3 = sa[0];
                        aTitle2 = sa[1];
                    }
                }
                String bName3 = "";
                String bTitle2 = "";
                if (b != null) {
                    if (b instanceof ProfileInfo) {
                        bName3 = ((ProfileInfo) b).getName();
                        if (bName3 == null) {
                            bName3 = "";
                        }
                        bTitle2 = ((ProfileInfo) b).getTitle();
                        if (bTitle2 == null) {
                            bTitle2 = "";
                        }
                    } else if (b instanceof String) {
                        bName3 = (String) b;
                    } else if (b instanceof String[]) {
                        String[] sb = (String[]) b;
                        bName3 = sb[0];
                        bTitle2 = sb[1];
                    }
                }
                // The name decides first, and the title is compared only when d_2.b returns 0 for
                // the names.
                int cmp2 = d_2.b(aName3, bName3);
                return cmp2 != 0 ? cmp2 : d_2.b(aTitle2, bTitle2);
            case 21:
                // A ProfileInfo title, with null as "", or a bare String, compared
                // case-insensitively with String.compareToIgnoreCase, which folds char by char and
                // ignores the locale.
                String aTitle3 = "";
                if (a != null) {
                    if (a instanceof ProfileInfo) {
                        String t7 = ((ProfileInfo) a).getTitle();
                        aTitle3 = t7 == null ? "" : t7;
                    } else if (a instanceof String) {
                        aTitle3 = (String) a;
                    }
                }
                String bTitle3 = "";
                if (b != null) {
                    if (b instanceof ProfileInfo) {
                        String t8 = ((ProfileInfo) b).getTitle();
                        bTitle3 = t8 == null ? "" : t8;
                    } else if (b instanceof String) {
                        bTitle3 = (String) b;
                    }
                }
                return aTitle3.compareToIgnoreCase(bTitle3);
            case 22:
                // Timestamps ascending; null and non-ChannelSession arguments count as 0.
                long aer = 0;
                if (a != null && (a instanceof ChannelSession)) {
                    aer = ((ChannelSession) a).getTimestamp();
                }
                long ber = 0;
                if (b != null && (b instanceof ChannelSession)) {
                    ber = ((ChannelSession) b).getTimestamp();
                }
                return Long.compare(aer, ber);
            case 23:
                // A VoiceParticipant uses its contact's id, so getContact must not return null. A
                // Contact is read through a ChatItem cast, so it must also be a ChatItem. A String
                // goes through ChatItem.computeId(0, ...), so a raw value is compared in the same
                // id form as the entities.
                String aKey3 = "";
                String bKey2 = "";
                if (a != null) {
                    if (a instanceof VoiceParticipant) {
                        String id3 = ((VoiceParticipant) a).getContact().getId();
                        aKey3 = id3 == null ? "" : id3;
                    } else if (a instanceof Contact) {
                        String id4 = ((ChatItem) a).getId();
                        aKey3 = id4 == null ? "" : id4;
                    } else if (a instanceof String) {
                        aKey3 = ChatItem.computeId(0, (String) a);
                    }
                }
                if (b != null) {
                    if (b instanceof VoiceParticipant) {
                        String id5 = ((VoiceParticipant) b).getContact().getId();
                        bKey2 = id5 == null ? "" : id5;
                    } else if (b instanceof Contact) {
                        String id6 = ((ChatItem) b).getId();
                        bKey2 = id6 == null ? "" : id6;
                    } else if (b instanceof String) {
                        bKey2 = ChatItem.computeId(0, (String) b);
                    }
                }
                // Plain String.compareTo, so the ids compare case-sensitively.
                return aKey3.compareTo(bKey2);
            case 24:
                String aKey4 = "";
                String bKey3 = "";
                if (a != null) {
                    // A GroupFlags contributes its stored normalizedName as it is, while a bare
                    // String is normalized here, so both sides must come from
                    // ImageUtils.normalizeCase for equal names to match.
                    if (a instanceof GroupFlags) {
                        String n = ((GroupFlags) a).normalizedName;
                        aKey4 = n == null ? "" : n;
                    } else if (a instanceof String) {
                        aKey4 = ImageUtils.normalizeCase((String) a);
                    }
                }
                if (b != null) {
                    if (b instanceof GroupFlags) {
                        String n2 = ((GroupFlags) b).normalizedName;
                        bKey3 = n2 == null ? "" : n2;
                    } else if (b instanceof String) {
                        bKey3 = ImageUtils.normalizeCase((String) b);
                    }
                }
                return aKey4.compareTo(bKey3);
            case 25:
                int aPort = 0;
                String aHost2 = "";
                // Null or a non-Address2 counts as host "" and port 0.
                if (a != null && (a instanceof Address2)) {
                    Address2 addr = (Address2) a;
                    aHost2 = addr.host;
                    aPort = addr.port;
                }
                int bPort = 0;
                String bHost2 = "";
                if (b != null && (b instanceof Address2)) {
                    Address2 addr2 = (Address2) b;
                    bHost2 = addr2.host;
                    bPort = addr2.port;
                }
                // Host first through d_2.b; only an equal host falls through to the port, where
                // the lower port comes first.
                int cmp3 = d_2.b(aHost2, bHost2);
                if (cmp3 == 0) {
                    if (aPort < bPort) {
                        return -1;
                    }
                    return aPort > bPort ? 1 : 0;
                }
                return cmp3;
            case 26:
                // Score ascending; null and non-Address2 arguments count as 0.
                int aScore = 0;
                if (a != null && (a instanceof Address2)) {
                    aScore = ((Address2) a).score;
                }
                int bScore = 0;
                if (b != null && (b instanceof Address2)) {
                    bScore = ((Address2) b).score;
                }
                if (aScore < bScore) {
                    return -1;
                }
                return aScore > bScore ? 1 : 0;
            case 27:
                int aCount = 0;
                String aLabel = null;
                // A Descriptor gives its size and label, a ChannelInfo its count and label, and a
                // ChatUser counts as 1 with its name. A Counter gives only a count with a null
                // label, and any other type gives 0 with a null label.
                if (a != null) {
                    if (a instanceof Descriptor) {
                        Descriptor d = (Descriptor) a;
                        aCount = d.size;
                        aLabel = d.label;
                    } else if (a instanceof ChannelInfo) {
                        ChannelInfo ci3 = (ChannelInfo) a;
                        aCount = ci3.getCount();
                        aLabel = ci3.getLabel();
                    } else if (a instanceof ChatUser) {
                        aCount = 1;
                        aLabel = ((ChatUser) a).name;
                    } else if (a instanceof Counter) {
                        aCount = ((Counter) a).count;
                    }
                }
                int bCount = 0;
                String bLabel = null;
                if (b != null) {
                    if (b instanceof Descriptor) {
                        Descriptor d2 = (Descriptor) b;
                        bCount = d2.size;
                        bLabel = d2.label;
                    } else if (b instanceof ChannelInfo) {
                        ChannelInfo ci4 = (ChannelInfo) b;
                        bCount = ci4.getCount();
                        bLabel = ci4.getLabel();
                    } else if (b instanceof ChatUser) {
                        bCount = 1;
                        bLabel = ((ChatUser) b).name;
                    } else if (b instanceof Counter) {
                        bCount = ((Counter) b).count;
                    }
                }
                // The smaller count comes first; for example, a Counter with count 3 against a
                // ChatUser gives 1. Equal counts are ordered by Contact.compareNames on the
                // labels.
                return aCount != bCount ? aCount < bCount ? -1 : 1 : Contact.compareNames(aLabel, bLabel);
            case 28:
                String aKey5 = null;
                if (a != null) {
                    if (a instanceof BaseRequest) {
                        aKey5 = ((BaseRequest) a).key;
                    } else if (a instanceof String) {
                        aKey5 = (String) a;
                    }
                }
                String bKey4 = null;
                if (b != null) {
                    if (b instanceof BaseRequest) {
                        bKey4 = ((BaseRequest) b).key;
                    } else if (b instanceof String) {
                        bKey4 = (String) b;
                    }
                }
                // Reference equality returns 0 both when the two keys are the same instance and
                // when both are null, which keeps compareTo from being called on null.
                if (aKey5 == bKey4) {
                    return 0;
                }
                // A single null key sorts first; otherwise the keys compare case-sensitively with
                // String.compareTo.
                return (aKey5 == null || bKey4 == null) ? aKey5 == null ? -1 : 1 : aKey5.compareTo(bKey4);
            // Taken for every kind outside 0 to 28, negative values included: ListEntry name, with
            // null as "", or a bare String, compared with ParseUtils.compareCharsIgnoreCase.
            default:
                String aName4 = "";
                if (a != null) {
                    if (a instanceof ListEntry) {
                        String n3 = ((ListEntry) a).name;
                        aName4 = n3 == null ? "" : n3;
                    } else if (a instanceof String) {
                        aName4 = (String) a;
                    }
                }
                String bName4 = "";
                if (b != null) {
                    if (b instanceof ListEntry) {
                        String n4 = ((ListEntry) b).name;
                        bName4 = n4 == null ? "" : n4;
                    } else if (b instanceof String) {
                        bName4 = (String) b;
                    }
                }
                return ParseUtils.compareCharsIgnoreCase(aName4, bName4);
        }
    }
}
