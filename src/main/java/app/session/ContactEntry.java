/*
 * Holds one user from a server list and builds it from either a JSON object or a bare name string.
 * parse returns null for null input, an empty name, or any other value type. Type 6 reads only
 * level and rank; other types read a message and two times given in seconds.
 */
package app.session;

import org.json.JSONObject;

import app.photo.ImageUtils;

/**
 * An entry of a user list returned by the server.
 */

public final class ContactEntry {

    public final String name;
    public String message;
    public long timestampMs;
    /**
     * Zero means no restriction; GetListRequest drops entries whose nonzero value is already in
     * the past.
     */
    public long restrictedUntilMs;
    public int level;
    public int rank;

    public ContactEntry(String name) {
        this.name = name;
    }

    public ContactEntry(String name, String message, long timestampMs, long restrictedUntilMs, int level, int rank) {
        this.name = name;
        this.message = message;
        this.timestampMs = timestampMs;
        this.restrictedUntilMs = restrictedUntilMs;
        this.level = level;
        this.rank = rank;
    }

    /**
     * Parses a list entry.
     * @param type the list type; type 6 reads level and rank
     * @param value the JSON Object or String
     * @return new ContactEntry, or null
     */
    public static ContactEntry parse(int type, Object value){
        if(value != null) {
            if(value instanceof JSONObject) {
                JSONObject json = (JSONObject)value;
                String name = json.optString("n");
                if(!ImageUtils.isEmpty(name)) {
                    ContactEntry ret;
                    if(type == 6) {
                        ret = new ContactEntry(name, null, 0L, 0L, json.optInt("l"), json.optInt("r"));

                    } else {
                        // Seconds become milliseconds, e.g. "t":1700 gives 1700000; a missing key
                        // gives 0.
                        long timestampMs = json.optLong("t") * 1000L;
                        // The same key "r" is rank for type 6 but a restriction end time here.
                        long restrictedUntilMs = json.optLong("r") * 1000L;
                        ret = new ContactEntry(name, json.optString("m"), timestampMs, restrictedUntilMs, 0, 0);
                    }
                    return ret;
                }
            } else if(value instanceof String) {
                String name = (String)value;
                if(!ImageUtils.isEmpty(name)) {
                    // A bare string yields a name-only entry with all other fields zero or null.
                    return new ContactEntry(name, null, 0L, 0L, 0, 0);
                }
            }
        }
        return null;
    }

}
