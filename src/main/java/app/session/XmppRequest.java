/*
 * Builds edit-list commands for a subscription request and records how failures are kept.
 * createEditList turns mixed lists of channel conversations, profile infos and access codes into
 * JSON items; buildCommandChunks packs them into UTF-8 JSON command chunks sized against a
 * 65536-character limit; the chunks go into pendingMessages and queueNextChunk is called.
 * buildNameList packs a plain list of names the same way. The kind decides whether logFailure
 * keeps the error text here, as SmartFailureReporter later reads it, or passes it to the base
 * class.
 */
package app.session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.channel.ChannelConversation;
import app.chat.ProfileInfo;
import app.clock.Strings;
import app.contacts.AccessCode;
import app.core3.ParseUtils;
import java.nio.charset.Charset;
import app.net.ClientSession;
import app.photo.ImageUtils;

public class XmppRequest extends SubscribeCommand {
    /**
     * Selects logFailure behaviour; createEditList uses 4, and getTimeout returns the same value
     * for every kind.
     */
    public final int kind;
    
    public static XmppRequest createEditList(ClientSession session, String name, List addContacts, List deleteContacts) {
        ArrayList add;
        ArrayList delete;
        JSONObject jsonItem;
        XmppRequest request = new XmppRequest(session, 4);
        // A null or empty list becomes null, which buildCommandChunks counts as zero items.
        if (addContacts == null || addContacts.isEmpty()) {
            add = null;
        } else {
            add = new ArrayList();
            add.ensureCapacity(addContacts.size());
            for (int i = 0; i < addContacts.size(); i++) {
                Object obj = addContacts.get(i);
                // Null entries and entries of any other type are skipped, so add can end up with
                // fewer items than addContacts.
                if (obj != null) {
                    if (obj instanceof ChannelConversation) {
                        ChannelConversation channelConversation = (ChannelConversation) obj;
                        String channel = channelConversation.name;
                        jsonItem = new JSONObject();

                        try {
                            // org.json's put with a null value removes the key, so a null channel
                            // name still adds an object, just without name.
                            jsonItem.put("name", channel);
                        } catch (JSONException exception) {
                        }

                        add.add(jsonItem);
                    } else if (obj instanceof ProfileInfo) {
                        ProfileInfo profileInfo = (ProfileInfo) obj;
                        // Additions take the profile's getExtras(), while removals below take
                        // getDetails().
                        jsonItem = profileInfo.getExtras();
                        add.add(jsonItem);
                    } else if (obj instanceof AccessCode) {
                        AccessCode accessCode = (AccessCode) obj;
                        // Access codes are added in their full toJson() form but removed by code
                        // and username alone.
                        jsonItem = accessCode.toJson();
                        add.add(jsonItem);
                    }
                }
            }
        }

        if (deleteContacts == null || deleteContacts.isEmpty()) {
            delete = null;
        } else {
            delete = new ArrayList();
            delete.ensureCapacity(deleteContacts.size());
            for (int i = 0; i < deleteContacts.size(); i++) {
                Object obj = deleteContacts.get(i);
                if (obj != null) {
                    if (obj instanceof ChannelConversation) {
                        ChannelConversation channelConversation = (ChannelConversation) obj;
                        String channel = channelConversation.name;
                        jsonItem = new JSONObject();

                        try {
                            jsonItem.put("name", channel);
                        } catch (JSONException exception) {
                        }

                        delete.add(jsonItem);
                    } else if (obj instanceof ProfileInfo) {
                        ProfileInfo profileInfo = (ProfileInfo) obj;
                        jsonItem = profileInfo.getDetails();
                        delete.add(jsonItem);
                    } else if (obj instanceof AccessCode) {
                        AccessCode accessCode = (AccessCode) obj;
                        String username = accessCode.username;
                        String code = accessCode.code;
                        jsonItem = new JSONObject();

                        try {
                            Charset charset2 = Strings.charset;
                            // Each of code and username is put only when io.valnetra.d_2.p returns
                            // false for it; otherwise an object without that key is still added.
                            if (!io.valnetra.d_2.p(code)) {
                                jsonItem.put("code", code);
                            }

                            if (!io.valnetra.d_2.p(username)) {
                                jsonItem.put("username", username);
                            }
                        } catch (JSONException exception) {
                        }

                        delete.add(jsonItem);
                    }
                }
            }
        }

        // Both lists null leaves pendingMessages null, since buildCommandChunks returns null for
        // zero items.
        request.pendingMessages = buildCommandChunks("edit_list", name, "add", "rem", add, delete);
        // Called before returning, so callers get a request that has already run queueNextChunk.
        request.queueNextChunk();
        return request;
    }
    
    /** The same edit_list request as createEditList, under the name that most callers use. */
    public static XmppRequest create(ClientSession session, String name, List addContacts, List deleteContacts) {
        return createEditList(session, name, addContacts, deleteContacts);
    }

    // Splits the add and remove items into UTF-8 command chunks of at most 65536 characters each
    public static ArrayList buildCommandChunks(String command, String name, String addKey, String removeKey, List addList, List removeList) {
        String json;
        // Null lists count as zero; if every item is null the counts are still positive and an
        // empty chunk list is returned instead of null.
        int countAdd = addList != null ? addList.size() : 0;
        int countRem = removeList != null ? removeList.size() : 0;
        if (countAdd + countRem <= 0) {
            return null;
        }
        ArrayList chunks = new ArrayList();
        StringBuilder builder = null;
        if (countAdd > 0) {
            for (int i = 0; i < countAdd; i++) {
                Object item = addList.get(i);
                if (item != null) {
                    // Strings are quoted as JSON strings; other items, such as a JSONObject, are
                    // written with toString().
                    if (item instanceof String) {
                        json = JSONObject.quote((String) item);
                    } else {
                        json = item.toString();
                    }

                    if (builder != null) {
                        // The 3 reserves a comma plus the closing "]}": with builder at 65530
                        // characters and a 4-character item, 65530+4+3=65537 exceeds 65536, so the
                        // chunk closes and the item opens a new one.
                        if ((builder.length() + json.length()) + 3 > 65536) {
                            chunks.add(ParseUtils.toUtf8Bytes(builder.append("]}").toString()));
                            builder = null;
                        }
                    }

                    // Every chunk repeats the command header, so each is a complete command; with
                    // an empty name it starts {"command":"edit_list","add":[ .
                    if (builder == null) {
                        builder = new StringBuilder();
                        builder.append("{\"command\":\"");
                        builder.append(command);
                        builder.append("\",\"");
                        if (!ImageUtils.isEmpty(name)) {
                            androidx.compose.material.TextJoins.append(builder, "name\":\"", name, "\",\"");
                        }

                        builder.append(addKey);
                        builder.append("\":[");
                    } else {
                        builder.append(",");
                    }

                    builder.append(json);
                }
            }

            // Closes only the add array, leaving the object open so removals can share the chunk.
            if (builder != null) {
                builder.append("]");
            }
        }

        if (countRem > 0) {
            for (int i = 0; i < countRem; i++) {
                Object item = removeList.get(i);
                if (item != null) {
                    if (item instanceof String) {
                        json = JSONObject.quote((String) item);
                    } else {
                        json = item.toString();
                    }

                    if (builder != null) {
                        // If the first removal fits, the rem array opens in the same object after
                        // the additions; if not, the chunk is closed with "}" since its "]" is
                        // already there.
                        if (i == 0) {
                            // The first removed item also needs room for the removal key
                            if (json.length() + builder.length() + removeKey.length() + 5 + 2 > 65536) {
                                chunks.add(ParseUtils.toUtf8Bytes(builder.append("}").toString()));
                                builder = null;
                            } else {
                                androidx.compose.material.TextJoins.append(builder, ",\"", removeKey, "\":[");
                            }
                        } else if ((builder.length() + json.length()) + 3 > 65536) {
                            // Later removals use the same 3-character reserve as additions.
                            chunks.add(ParseUtils.toUtf8Bytes(builder.append("]}").toString()));
                            builder = null;
                        }
                    }

                    if (builder == null) {
                        builder = new StringBuilder();
                        builder.append("{\"command\":\"");
                        builder.append(command);
                        builder.append("\",\"");
                        if (!ImageUtils.isEmpty(name)) {
                            androidx.compose.material.TextJoins.append(builder, "name\":\"", name, "\",\"");
                        }
                        
                        builder.append(removeKey);
                        builder.append("\":[");
                    } else if (i != 0) {
                        builder.append(",");
                    }
                    
                    builder.append(json);
                }
            }

            if (builder != null) {
                builder.append("]");
            }
        }

        // Closes whichever chunk is still open; the chunks are UTF-8 bytes from toUtf8Bytes.
        if (builder != null) {
            chunks.add(ParseUtils.toUtf8Bytes(builder.append("}").toString()));
        }

        return chunks;
    }

    /**
     * Packs strings into {"command":...,"name":[...]} chunks and returns null for a null or empty
     * list; items must be non-null Strings, since each is cast and its length read.
     */
    public static ArrayList buildNameList(String command, List items) {
        ArrayList keyStrings = null;
        if (items != null && !items.isEmpty()) {
            keyStrings = new ArrayList();
            StringBuilder builder = null;

            for (String item : (List<String>) items) {
                // The 5 covers the two quotes JSONObject.quote adds, a comma, and the closing
                // "]}"; escaping can add more than that.
                if (builder != null && (builder.length() + item.length()) + 5 > 65536) {
                    keyStrings.add(ParseUtils.toUtf8Bytes(builder.append("]}").toString()));
                    builder = null;
                }

                if (builder == null) {
                    builder = new StringBuilder();
                    builder.append("{\"command\":\"");
                    builder.append(command);
                    builder.append("\",\"name\":[");
                } else {
                    builder.append(",");
                }

                builder.append(JSONObject.quote(item));
            }

            if (builder != null) {
                keyStrings.add(ParseUtils.toUtf8Bytes(builder.append("]}").toString()));
            }
        }

        return keyStrings;
    }
    
    public XmppRequest(ClientSession session, boolean addItems, int kind) {
        super(session, addItems);
        this.kind = kind;
    }
    
    @Override
    public final int getTimeout() {
        // Every kind gets 5000, so the switch never changes the value.
        int timeout = 5000;
        switch (this.kind) {
            case 0:
                return timeout;
            case 1:
                return timeout;
            case 2:
                return timeout;
            case 3:
                return timeout;
            default:
                return timeout;
        }
    }
    
    @Override
    public void logFailure(SendItem request, String error) {
        // failed is set for every kind before dispatch, so SmartFailureReporter sees it even when
        // the base logFailure runs.
        this.failed = true;
        switch (this.kind) {
            // Kinds 3 and 4 keep the raw error in errorMessage and skip the base method entirely.
            case 3:
                this.errorMessage = error;
                break;
            case 4:
                this.errorMessage = error;
                break;
            default:
                super.logFailure(request, error);
                break;
        }
    }
    
    public XmppRequest(ClientSession session, int kind) {
        super(session);
        this.kind = kind;
    }
}
