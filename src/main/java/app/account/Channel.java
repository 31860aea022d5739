/*
 * Models a chat channel profile on top of ChatEntity's common fields, adding posting modes,
 * verification rules, interrupt times, categories and a path. readJson first lets the parent read
 * the shared keys and stops if the parent rejects the object. It then maps string settings such as
 * "img" and "require_verified_phone" to small integer modes, and toJson and toJsonSummary map
 * those modes back to the same strings. toJson skips false flags and default interrupt times, and
 * writes only the name for a timestamp of 1 or less; toJsonSummary writes every field. copyTo,
 * clone and equals handle the parent fields through super calls before the channel's own fields.
 */
package app.account;

import app.contacts.ChannelVisibility;
import app.core3.ParseUtils;
import app.photo.ImageUtils;
import app.profile.ExtendedProfile;
import app.profile.Profile;
import org.json.JSONException;
import org.json.JSONObject;

public final class Channel
extends ChatEntity
implements ExtendedProfile {

    public ChannelVisibility visibility;
    /**
     * Image posting mode. 1 is "open", 2 "premod" and 3 "admin"; 0 comes from any other "img"
     * value, and toJson then writes no "img" key.
     */
    public int imageMode;
    /**
     * Text posting mode as "allow_text_messages": 1 is "open", 2 is "admin", and 0 is anything
     * else.
     */
    public int textMode;
    public boolean allowLocations;
    /**
     * Exchanged inverted in JSON as "no_rep", so the default true writes no key in toJson.
     */
    public boolean repEnabled;
    public boolean hasPassword;
    public boolean cloudHistory;
    public boolean requireVerifiedEmail;
    /**
     * Phone verification rule: 0 is "never", 1 is "speak" and 2 is "always"; any other stored
     * value also writes "never".
     */
    public int requireVerifiedPhone;
    public boolean allowTalkingToAdmins;
    public boolean allowAnonymousListeners;
    /**
     * Kept in milliseconds but exchanged in JSON as whole seconds under "admin_interrupt_time" and
     * "user_interrupt_time". 20000 and 60000 are the defaults that toJson leaves out.
     */
    public int adminInterruptMillis;
    public int userInterruptMillis;
    /**
     * Read with the same ParseUtils.toStringArray call the parent uses for languages. copyTo hands
     * the same array to the target rather than a copy.
     */
    public String[] categories;
    public String path;

    /**
     * Sets the same defaults that clearFields restores, so a new channel and a cleared one agree
     * on every channel field.
     */
    public Channel() {
        this.visibility = ChannelVisibility.OPEN;
        this.imageMode = 1;
        this.textMode = 0;
        this.repEnabled = true;
        this.adminInterruptMillis = 20000;
        this.userInterruptMillis = 60000;
    }

    /**
     * Returns null for a null object or when readJson rejects it, for instance when "ts" is
     * missing or not positive, so a rejected object never comes back as a channel.
     */
    public static Channel fromJson(JSONObject val) {
        Channel localChannel = new Channel();
        Channel localChannel2 = (val != null && localChannel.readJson(val)) ? localChannel : null;
        return localChannel2;
    }

    /**
     * Empty input gives null, and so does any Throwable while parsing or reading, malformed JSON
     * included; no exception reaches the caller.
     */
    public static Channel fromJsonString(String val) {
        Channel ret = null;
        if (ImageUtils.isEmpty(val)) {
            return ret;
        }
        try {
            JSONObject localJSONObject = new JSONObject(val);
            return fromJson(localJSONObject);
        } catch (Throwable localThrowable) {
        }
        return ret;
    }

    @Override
    public String[] getAddresses() {
        return categories;
    }

    @Override
    public void clearFields() {
        // The parent clears its fields first but not name. The channel fields then return to the
        // constructor defaults rather than zero, for example imageMode 1 and the 20 s and 60 s
        // interrupt times.
        super.clearFields();
        this.visibility = ChannelVisibility.OPEN;
        this.imageMode = 1;
        this.textMode = 0;
        this.allowLocations = false;
        this.repEnabled = true;
        this.hasPassword = false;
        this.cloudHistory = false;
        this.requireVerifiedEmail = false;
        this.requireVerifiedPhone = 0;
        this.allowTalkingToAdmins = false;
        this.allowAnonymousListeners = false;
        this.adminInterruptMillis = 20000;
        this.userInterruptMillis = 60000;
        this.categories = null;
        this.path = null;
    }

    @Override
    public boolean isReadOnly() {
        return this.hasPassword;
    }

    @Override
    public boolean isLoaded() {
        return this.repEnabled;
    }

    @Override
    public Profile clone() {
        // Built through copyTo, so the clone holds the same categories and languages arrays as
        // this channel.
        Channel localChannel = new Channel();
        copyTo(localChannel);
        return localChannel;
    }

    @Override
    public JSONObject toJson() {
        JSONObject localObject = null;
        // The parent's object already holds "ts" and, above timestamp 1, the shared profile keys.
        // A null from the parent, which it returns after a JSONException, is passed on unchanged.
        localObject = super.toJson();
        if (localObject == null) {
            return localObject;
        }
        try {
            ParseUtils.putNonEmptyString("channel", this.name, localObject);
            // A placeholder (timestamp 1, as markAsPlaceholder sets) or an unset channel stops
            // here after the name. With name "x" and timestamp 1 the result is
            // {"ts":1,"channel":"x"}; with timestamp 0 it is just {"channel":"x"}.
            if (this.timestamp <= 1L) {
                return localObject;
            }
            String str;
            ParseUtils.putNonEmptyString("type", this.visibility.toJsonValue(), localObject);
            // Maps the mode back to the string readJson accepts. 0 or any unknown mode gives an
            // empty string, which goes to putNonEmptyString.
            switch (this.imageMode) {
                case 3:
                    str = "admin";
                    break;
                case 1:
                    str = "open";
                    break;
                case 2:
                    str = "premod";
                    break;
                default:
                    str = "";
            }
            ParseUtils.putNonEmptyString("img", str, localObject);
            switch (this.textMode) {
                case 1:
                    str = "open";
                    break;
                case 2:
                    str = "admin";
                    break;
                default:
                    str = "";
            }
            ParseUtils.putNonEmptyString("allow_text_messages", str, localObject);

            ParseUtils.putIfTrue(localObject, "allow_locations", this.allowLocations);
            // Written inverted, so the key is added only when repEnabled is false.
            ParseUtils.putIfTrue(localObject, "no_rep", !this.repEnabled);
            ParseUtils.putIfTrue(localObject, "has_password", this.hasPassword);
            ParseUtils.putIfTrue(localObject, "cloud_history", this.cloudHistory);
            ParseUtils.putIfTrue(localObject, "require_verified_email", this.requireVerifiedEmail);
            // Unlike the other settings, this key is written with a non-empty string in every
            // case: any value other than 1 or 2 gives "never".
            switch (this.requireVerifiedPhone) {
                case 1:
                    str = "speak";
                    break;
                case 2:
                    str = "always";
                    break;
                default:
                    str = "never";
            }
            ParseUtils.putNonEmptyString("require_verified_phone", str, localObject);
            ParseUtils.putIfTrue(localObject, "allow_talking_to_admins", this.allowTalkingToAdmins);
            ParseUtils.putIfTrue(localObject, "allow_anonymous_listeners", this.allowAnonymousListeners);
            // interrupt times are only written when they differ from the defaults
            int i = this.adminInterruptMillis / 1000;
            // Integer division drops the milliseconds. 25000 writes 25, while 20500 gives 20 and
            // so writes nothing.
            if (i != 20) {
                localObject.put("admin_interrupt_time", i);
            }
            i = this.userInterruptMillis / 1000;
            if (i != 60) {
                localObject.put("user_interrupt_time", i);
            }
            ParseUtils.putNonEmptyStringArray(localObject, "categories", this.categories);
            ParseUtils.putNonEmptyString("path", this.path, localObject);
            return localObject;
        } catch (JSONException localJSONException) {
            localObject = null;
        }
        return localObject;
    }

    @Override
    public int getContactType() {
        return this.requireVerifiedPhone;
    }

    @Override
    public boolean equals(Object ob) {
        boolean bRet = false;
        // super.equals must hold first. The channel fields are then compared in three groups, and
        // the method returns false at the first mismatch.
        if (!(ob instanceof Channel) || !super.equals(ob)) return bRet;
        Channel localChannel = (Channel) ob;
        if (!((this.visibility == localChannel.visibility)
                && (this.imageMode == localChannel.imageMode)
                && (this.textMode == localChannel.textMode)
                && (this.allowLocations == localChannel.allowLocations)
                && (this.repEnabled == localChannel.repEnabled))) return bRet;
        if (!((this.hasPassword == localChannel.hasPassword)
                && (this.cloudHistory == localChannel.cloudHistory)
                && (this.requireVerifiedEmail == localChannel.requireVerifiedEmail)
                && (this.requireVerifiedPhone == localChannel.requireVerifiedPhone)
                && (this.allowTalkingToAdmins == localChannel.allowTalkingToAdmins))) return bRet;
        if (!((this.allowAnonymousListeners == localChannel.allowAnonymousListeners)
                && (this.adminInterruptMillis == localChannel.adminInterruptMillis)
                && (this.userInterruptMillis == localChannel.userInterruptMillis)
                && ImageUtils.areStringArraysEqual(this.categories, localChannel.categories))) return bRet;
        // A null path counts as equal to an empty one. This matches readJson, which gives an empty
        // string when "path" is absent.
        String str1 = this.path == null ? "" : this.path;
        String str2 = localChannel.path == null ? "" : localChannel.path;
        if (!(str1.equals(str2))) return bRet;
        bRet = true;
        return bRet;
    }

    @Override
    public boolean readJson(JSONObject val) {
        int i;
        // The parent rejects a null object or a "ts" that is missing or not positive. In that case
        // none of the channel fields below are touched.
        if (!super.readJson(val)) return false;
        String str = val.optString("type");
        ChannelVisibility.Companion.getClass();
        ChannelVisibility localChannelVisibility = ChannelVisibility.OPEN;
        if (str != null) {
            // The switch narrows the value by String.hashCode, and equals confirms the match. Only
            // "protected+", "broadcast" and "protected" are recognized; anything else, a missing
            // key included, stays OPEN.
            switch (str.hashCode()) {
                case -1684862403:
                    if (str.equals("protected+")) {
                        localChannelVisibility = ChannelVisibility.PROTECTED_PLUS;
                    }
                    break;
                case -1618876223:
                    if (str.equals("broadcast")) {
                        localChannelVisibility = ChannelVisibility.BROADCAST;
                    }
                    break;
                case -608539730:
                    if (str.equals("protected")) {
                        localChannelVisibility = ChannelVisibility.PROTECTED;
                    }
                    break;
            }
        }
        this.visibility = localChannelVisibility;
        // A missing or unknown "img" gives 0, not the constructor default 1.
        str = val.optString("img");
        i = 0;
        if (str != null) {
            switch (str) {
                case "open":
                    i = 1;
                    break;
                case "premod":
                    i = 2;
                    break;
                case "admin":
                    i = 3;
                    break;
                default:
                    i = 0;
                    break;
            }
        }
        this.imageMode = i;
        // Only "admin" (2) and "open" (1) are recognized; a missing or other value gives 0.
        str = val.optString("allow_text_messages");
        i = 0;
        if (str != null) {
            if (str.equals("admin")) {
                i = 2;
            } else if (str.equals("open")) {
                i = 1;
            }
        }
        this.textMode = i;
        this.allowLocations = val.optBoolean("allow_locations", false);
        // Stored inverted: "no_rep": true turns repEnabled off, and an absent key leaves it on.
        this.repEnabled = (!val.optBoolean("no_rep", false));
        this.hasPassword = val.optBoolean("has_password", false);
        this.cloudHistory = val.optBoolean("cloud_history", false);
        this.requireVerifiedEmail = val.optBoolean("require_verified_email", false);
        // Any value other than "speak" (1) or "always" (2), "never" included, reads as 0.
        str = val.optString("require_verified_phone");
        i = 0;
        if (str != null) {
            switch (str) {
                case "speak":
                    i = 1;
                    break;
                case "always":
                    i = 2;
                    break;
            }
        }
        this.requireVerifiedPhone = i;
        this.allowTalkingToAdmins = val.optBoolean("allow_talking_to_admins", false);
        this.allowAnonymousListeners = val.optBoolean("allow_anonymous_listeners", false);
        // JSON holds seconds, and a missing key falls back to 20 s or 60 s. For example,
        // "admin_interrupt_time": 5 gives 5000 ms. A value above 2147483 wraps around when
        // multiplied into an int.
        this.adminInterruptMillis = val.optInt("admin_interrupt_time", 20) * 1000;
        this.userInterruptMillis = val.optInt("user_interrupt_time", 60) * 1000;
        this.categories = ParseUtils.toStringArray(7, val.opt("categories"));
        // optString gives an empty string, not null, when "path" is absent.
        this.path = val.optString("path");
        return true;
    }

    @Override
    public void copyTo(Profile val) {
        // A target that is not a Channel receives nothing, not even the parent fields, because
        // this check comes before super.copyTo.
        if (!(val instanceof Channel)) {
            return;
        }
        super.copyTo(val);
        Channel localChannel = (Channel) val;
        localChannel.visibility = this.visibility;
        localChannel.imageMode = this.imageMode;
        localChannel.textMode = this.textMode;
        localChannel.allowLocations = this.allowLocations;
        localChannel.repEnabled = this.repEnabled;
        localChannel.hasPassword = this.hasPassword;
        localChannel.cloudHistory = this.cloudHistory;
        localChannel.requireVerifiedEmail = this.requireVerifiedEmail;
        localChannel.requireVerifiedPhone = this.requireVerifiedPhone;
        localChannel.allowTalkingToAdmins = this.allowTalkingToAdmins;
        localChannel.allowAnonymousListeners = this.allowAnonymousListeners;
        localChannel.adminInterruptMillis = this.adminInterruptMillis;
        localChannel.userInterruptMillis = this.userInterruptMillis;
        // The array reference is shared, so changing an element later affects both channels.
        localChannel.categories = this.categories;
        localChannel.path = this.path;
    }

    /**
     * The profile fields under the names that the channel search results set: the description is
     * the about text, the thumbs the picture thumbnail, and the profile interval and timestamp are
     * the "ti" and "ts" times.
     */
    public String getDescription() {
        return this.about;
    }

    public void setDescription(String description) {
        this.about = description;
    }

    public String getThumbs() {
        return this.pictureThumb;
    }

    public void setThumbs(String thumbs) {
        this.pictureThumb = thumbs;
    }

    public long getProfileInterval() {
        return this.updatedAt;
    }

    public void setProfileInterval(long profileInterval) {
        this.updatedAt = profileInterval;
    }

    public long getProfileTimestamp() {
        return this.timestamp;
    }

    public void setProfileTimestamp(long profileTimestamp) {
        this.timestamp = profileTimestamp;
    }

    @Override
    public boolean isFromCache() {
        return this.requireVerifiedEmail;
    }

    @Override
    public void setSubtitle(String val) {
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public JSONObject toJsonSummary() {
        // Unlike toJson, this writes every channel field with no timestamp or default checks, so
        // false flags and default interrupt times appear too.
        JSONObject localObject = super.toJsonSummary();
        if (localObject == null) {
            return localObject;
        }
        try {
            // JSONObject.put with a null value removes the key, so a null name or path leaves that
            // key out.
            localObject.put("channel", this.name);
            localObject.put("type", this.visibility.toJsonValue());
            int imageMode = this.imageMode;
            localObject.put("img", imageMode != 1 ? (imageMode != 2 ? (imageMode != 3 ? "" : "admin") : "premod") : "open");
            int textMode = this.textMode;
            localObject.put("allow_text_messages", textMode != 1 ? (textMode != 2 ? "" : "admin") : "open");
            localObject.put("allow_locations", this.allowLocations);
            localObject.put("no_rep", !this.repEnabled);
            localObject.put("has_password", this.hasPassword);
            localObject.put("cloud_history", this.cloudHistory);
            localObject.put("require_verified_email", this.requireVerifiedEmail);
            int requireVerifiedPhone = this.requireVerifiedPhone;
            localObject.put("require_verified_phone", requireVerifiedPhone != 1 ? (requireVerifiedPhone != 2 ? "never" : "always") : "speak");
            localObject.put("allow_talking_to_admins", this.allowTalkingToAdmins);
            localObject.put("allow_anonymous_listeners", this.allowAnonymousListeners);
            // Converted to seconds by integer division, as in toJson.
            localObject.put("admin_interrupt_time", this.adminInterruptMillis / 1000);
            localObject.put("user_interrupt_time", this.userInterruptMillis / 1000);
            ParseUtils.putStringArray(localObject, "categories", this.categories);
            localObject.put("path", this.path);
            return localObject;
        } catch (JSONException localJSONException) {
            localObject = null;
        }
        return localObject;
    }
}
