/*
 * Extends ChatEntity with a user name, a work network name, trial start and end times and two
 * purchase flags. readJson, toJson, copyTo and equals all handle these same fields. The JSON
 * methods share keys, with -1 standing for an absent trial time and false for an absent flag.
 * clone and update are built on copyTo, and equals treats a null name as an empty one.
 */
package app.account;

import app.core3.ParseUtils;
import app.photo.ImageUtils;
import app.profile.Profile;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * User profile specific for work network user profile
 */
public class WorkNetworkUser extends ChatEntity {
    public String userName;
    public String workNetworkName;
    public boolean workNetworkPurchased = false;
    public boolean networkWasIapActive = false;
    /**
     * -1 means no trial time; toJson then leaves the key out, and readJson uses -1 when the key is
     * missing.
     */
    public long workNetworkTrialStarted = -1;
    public long workNetworkTrialExpires = -1;

    /** The user's work network is the company of the profile. */
    @Override
    public String getCompanyName() {
        return workNetworkName;
    }

    /**
     * Creates and populates a new WorkNetworkUser object from the specified json structure.
     */
    @SuppressWarnings("WeakerAccess")
    public static WorkNetworkUser fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }

        WorkNetworkUser result = new WorkNetworkUser();
        // Returns null rather than a half-filled profile when the inherited fields fail to read.
        return result.readJson(obj) ? result : null;
    }

    public static WorkNetworkUser fromJsonString(String json) {
        if (ImageUtils.isEmpty(json)) {
            return null;
        }

        // Any failure, malformed JSON included, gives null instead of an exception.
        try {
            return fromJson(new JSONObject(json));
        } catch (Throwable ignored) {
            return null;
        }
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public final void clearFields() {
        super.clearFields();
        userName = null;
    }

    @Override
    public final Profile clone() {
        // Filled through copyTo, so the clone carries the inherited fields as well as this
        // class's.
        WorkNetworkUser p = new WorkNetworkUser();
        copyTo(p);
        return p;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = super.toJson();
        if (json == null) {
            return json;
        }

        try {
            ParseUtils.putNonEmptyString("user", name, json);
            // With an inherited timestamp of 1 or less, only the inherited fields and "user" are
            // written; a timestamp of 0, for example, leaves out "name" and every work network
            // key.
            if (timestamp <= 1) {
                return json;
            }
            ParseUtils.putNonEmptyString("name", userName, json);
            ParseUtils.putNonEmptyString("work_network_name", workNetworkName, json);
            if (workNetworkTrialStarted != -1) {
                json.put("work_network_trial_started_ts", workNetworkTrialStarted);
            }
            if (workNetworkTrialExpires != -1) {
                json.put("work_network_trial_expires_ts", workNetworkTrialExpires);
            }
            ParseUtils.putIfTrue(json, "work_network_is_purchased", workNetworkPurchased);
            ParseUtils.putIfTrue(json, "network_was_iap_active", networkWasIapActive);
        } catch (JSONException e) {
            // Any JSONException drops the whole object, so the caller gets null.
            json = null;
        }

        return json;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof WorkNetworkUser) || !super.equals(other)) {
            return false;
        }

        WorkNetworkUser p = (WorkNetworkUser) other;
        // Null and empty names compare equal, so a profile read back with "" still equals one
        // holding null.
        String s1 = userName;
        if (s1 == null) {
            s1 = "";
        }
        String s2 = p.userName;
        if (s2 == null) {
            s2 = "";
        }

        if (!s1.equals(s2)) {
            return false;
        }

        s1 = workNetworkName;
        if (s1 == null) {
            s1 = "";
        }

        s2 = p.workNetworkName;
        if (s2 == null) {
            s2 = "";
        }

        if (!s1.equals(s2)) {
            return false;
        }

        return workNetworkTrialStarted == p.workNetworkTrialStarted &&
               workNetworkTrialExpires == p.workNetworkTrialExpires &&
               workNetworkPurchased == p.workNetworkPurchased &&
               networkWasIapActive == p.networkWasIapActive;
    }

    @Override
    public final boolean readJson(JSONObject json) {
        if (!super.readJson(json)) {
            return false;
        }

        // A missing "name" gives an empty string from optString, never null.
        userName = json.optString("name").trim();
        workNetworkPurchased = json.optBoolean("work_network_is_purchased", false);
        networkWasIapActive = json.optBoolean("network_was_iap_active", false);
        workNetworkName = json.optString("work_network_name", "");
        workNetworkTrialExpires = json.optLong("work_network_trial_expires_ts", -1);
        workNetworkTrialStarted = json.optLong("work_network_trial_started_ts", -1);
        return true;
    }

    @Override
    public String getName() {
        return userName;
    }

    /** The inherited name field, which the profile also goes by. */
    @Override
    public String getAlternateName() {
        return name;
    }

    @Override
    public final void copyTo(Profile p) {
        // A target of another type is left untouched, its inherited fields included.
        if (!(p instanceof WorkNetworkUser)) {
            return;
        }

        super.copyTo(p);
        WorkNetworkUser wu = (WorkNetworkUser) p;

        wu.userName = this.userName;
        wu.workNetworkName = this.workNetworkName;
        wu.workNetworkTrialStarted = this.workNetworkTrialStarted;
        wu.workNetworkTrialExpires = this.workNetworkTrialExpires;
        wu.workNetworkPurchased = this.workNetworkPurchased;
        wu.networkWasIapActive = this.networkWasIapActive;
    }

    /**
     * Takes the values of the given profile when they differ from this one's; returns whether
     * anything changed.
     */
    public final boolean update(Profile p) {
        // When p is not a WorkNetworkUser, equals is false, so p's own copyTo decides what is
        // copied and true is returned either way.
        if (equals(p)) {
            return false;
        }
        p.copyTo(this);
        return true;
    }

    @Override
    public final void setName(String value) {
        // Keeps null as null and trims everything else, so " a b " becomes "a b".
        userName = value == null ? null : value.trim();
    }

    @Override
    public final JSONObject toJsonSummary() {
        JSONObject json = super.toJsonSummary();
        if (json == null) {
            return json;
        }

        try {
            // org.json removes a key when put is given null, so a null name or userName leaves
            // that key out instead of writing null.
            json.put("user", name);
            json.put("name", userName);
        } catch (JSONException ignored) {
            json = null;
        }

        return json;
    }
}
