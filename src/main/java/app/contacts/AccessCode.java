/*
 * An access code record that is either bound to a username or carries a count of remaining uses,
 * with a timestamp held in milliseconds. parse builds a record from JSON whose timestamp is in
 * seconds, and toJson writes it back in seconds, so the two round-trip at one-second precision.
 * The three static getters create a comparator on first use, cache it, and order codes by
 * username, by code or by time. isExpired checks the age of a code, and isValid checks that it has
 * the fields its kind needs.
 */
package app.contacts;

import app.clock.Clock;

import app.clock.Comparator2;

import app.clock.Strings;

import io.valnetra.d_2;

import java.text.DateFormat;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

public final class AccessCode {

    /**
     * These caches start as null and are filled by their getters on the first call; later calls
     * return the same instance.
     */
    public static AccessCodeComparator usernameComparator;

    public static AccessCodeComparator codeComparator;

    public static AccessCodeComparator timeComparator;

    public final String code;

    /**
     * This is the number of remaining uses. It applies only when hasUsername is false; codes bound
     * to a username keep the default of 0.
     */
    public int remaining;

    /**
     * The timestamp is in milliseconds since the epoch, because parse multiplies the JSON seconds
     * by 1000.
     */
    public final long timestamp;

    // true for codes bound to a username, false for codes with a remaining use count
    public final boolean hasUsername;

    /**
     * This is null for codes with a use count. The field is not final, unlike the others.
     */
    public String username;

    public AccessCode(String code, String username, long timestamp) {
        this.code = code;
        this.username = username;
        this.timestamp = timestamp;
        this.hasUsername = true;
    }

    public AccessCode(String code, int remaining, long timestamp) {
        this.code = code;
        this.remaining = remaining;
        this.timestamp = timestamp;
        this.hasUsername = false;
    }

    /**
     * parse returns null when the input is null, when d_2.p rejects the code, or when the
     * timestamp is not positive. It also returns null when d_2.p rejects the username (for
     * username codes) or when remaining is 0 or less (for counted codes). For example, {code,
     * timestamp 100, remaining 3} with hasUsername false gives remaining 3 and timestamp 100000.
     */
    public static AccessCode parse(JSONObject jSONObject, boolean hasUsername) {
        if (jSONObject != null) {
            String optString = jSONObject.optString("code");
            // The default of -1 makes a missing or unparsable timestamp fail the check that it is
            // positive.
            long optLong = jSONObject.optLong("timestamp", -1L);
            Charset charset = Strings.charset;
            if (!d_2.p(optString) && optLong > 0) {
                if (hasUsername) {
                    String name = jSONObject.optString("username");
                    if (!d_2.p(name)) {
                        return new AccessCode(optString, name, optLong * 1000);
                    }
                } else {
                    int optInt = jSONObject.optInt("remaining", 0);
                    if (optInt > 0) {
                        return new AccessCode(optString, optInt, optLong * 1000);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Mode 1 in AccessCodeComparator compares the code field.
     */
    public static Comparator2 getCodeComparator() {
        AccessCodeComparator comparator = codeComparator;
        if (comparator == null) {
            comparator = new AccessCodeComparator(1);
            codeComparator = comparator;
        }
        return comparator;
    }

    /**
     * Mode 0 in AccessCodeComparator compares usernames.
     */
    public static Comparator2 getUsernameComparator() {
        AccessCodeComparator comparator = usernameComparator;
        if (comparator == null) {
            comparator = new AccessCodeComparator(0);
            usernameComparator = comparator;
        }
        return comparator;
    }

    /**
     * Mode 2 in AccessCodeComparator falls to its default branch and compares timestamps.
     */
    public static Comparator2 getTimeComparator() {
        AccessCodeComparator comparator = timeComparator;
        if (comparator == null) {
            comparator = new AccessCodeComparator(2);
            timeComparator = comparator;
        }
        return comparator;
    }

    public final String getUsername() {
        return this.username;
    }

    // expired when dated in the future or older than 30 days
    public final boolean isExpired() {
        DateFormat dateFormat = Clock.dateFormat;
        long currentTimeMillis = System.currentTimeMillis();
        long timestamp = this.timestamp;
        // 2592000000 ms is 30 × 24 × 3600 × 1000. Because the test uses <=, a code stamped exactly
        // 30 days ago already counts as expired.
        return timestamp > currentTimeMillis || timestamp + 2592000000L <= currentTimeMillis;
    }

    /**
     * isValid repeats the field checks of parse but not the timestamp check: a code that d_2.p
     * accepts, plus either a username that d_2.p accepts or a positive remaining count.
     */
    public final boolean isValid() {
        Charset charset = Strings.charset;
        if (!d_2.p(this.code)) {
            boolean hasUsername = this.hasUsername;
            if (hasUsername && !d_2.p(this.username) || !hasUsername && this.remaining > 0) {
                return true;
            }
        }
        return false;
    }

    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("code", this.code);
            // Integer division turns milliseconds back into seconds and drops any sub-second part;
            // for example, 100999 ms is written as 100.
            jSONObject.put("timestamp", this.timestamp / 1000);
            if (this.hasUsername) {
                jSONObject.put("username", this.username);
            } else {
                jSONObject.put("remaining", this.remaining);
            }
        } catch (JSONException unused) {
        }
        return jSONObject;
    }
}
