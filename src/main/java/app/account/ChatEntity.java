/*
 * Holds the profile fields shared by users and channels, and implements Profile's accessors, JSON
 * reading and writing, copying and comparison over them. The timestamp drives most of the
 * behavior: readJson rejects an object whose "ts" is missing or not positive, toJson writes the
 * other keys only above 1, and copyIfNewer copies only from a profile with a larger timestamp.
 * markAsPlaceholder clears the fields and sets timestamp 1, so a placeholder serializes to little
 * more than its "ts". Channel calls these methods through super and extends clone, copyTo and
 * equals with its own fields.
 */
package app.account;

import app.clock.Strings;
import app.core3.ParseUtils;
import java.nio.charset.Charset;
import app.photo.ImageUtils;
import app.profile.Profile;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ChatEntity implements Profile {
    public static final SortComparator KIND_USER = new SortComparator(7);
    /** KIND_USER under the name that the profile requests sort by. */
    public static final SortComparator comparator = KIND_USER;

    public String name;
    public String key;
    public String location;
    public String website;
    public String about;
    /** The job title, as the profile's "job_title" gives it (the same key as a channel user's). */
    public String jobTitle;
    public String[] languages;
    public boolean hidePicture;
    /**
     * Exchanged as "ts": 0 means unset, 1 marks a placeholder, and copyIfNewer orders profiles by
     * it.
     */
    public long timestamp;
    /**
     * Exchanged as "ti". getUpdatedTime falls back to timestamp while this is not positive.
     */
    public long updatedAt;
    public String picture;
    public String pictureThumb;
    public long created;
    public String tagId;
    public String tagMessage;
    public String tagLink;

    /** A copy of this profile; each kind of profile makes its own. */
    public abstract Profile clone();

    /**
     * Applies ImageUtils.normalizeCase to each argument and concatenates the two io.valnetra.d_2.t
     * results, first argument first.
     */
    public static String hashPair(String songDir, String songArtist) {
        String normalized = ImageUtils.normalizeCase(songDir);
        Charset charset = Strings.charset;
        return io.valnetra.d_2.t(normalized).concat(io.valnetra.d_2.t(ImageUtils.normalizeCase(songArtist)));
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public String getLocation() {
        return this.location;
    }

    @Override
    public String getWebsite() {
        return this.website;
    }

    @Override
    public String getAbout() {
        return this.about;
    }

    @Override
    public String[] getLanguages() {
        return this.languages;
    }

    @Override
    public boolean isHidePicture() {
        return this.hidePicture;
    }

    @Override
    public long getCreated() {
        return this.created;
    }

    @Override
    public long getUpdatedTime() {
        // A non-positive updatedAt means it was never set. For example, updatedAt 0 with timestamp
        // 42 returns 42.
        long result = this.updatedAt;
        if (result <= 0) {
            return this.timestamp;
        }
        return result;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public String getPicture() {
        return this.picture;
    }

    @Override
    public String getPictureThumb() {
        return this.pictureThumb;
    }

    @Override
    public String getTagId() {
        return this.tagId;
    }

    @Override
    public String getTagMessage() {
        return this.tagMessage;
    }

    @Override
    public String getTagLink() {
        return this.tagLink;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public void setWebsite(String website) {
        this.website = website;
    }

    @Override
    public String getJobTitle() {
        return jobTitle;
    }

    @Override
    public void setAbout(String about) {
        this.about = about;
    }

    @Override
    public void setLanguages(String[] languages) {
        this.languages = languages;
    }

    @Override
    public void setPictureThumb(String pictureThumb) {
        this.pictureThumb = pictureThumb;
    }

    @Override
    public void setPicture(String picture) {
        this.picture = picture;
    }

    @Override
    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public boolean hasPictureThumb() {
        return !ImageUtils.isEmpty(this.pictureThumb);
    }

    /**
     * Leaves name untouched, so both clearFields and markAsPlaceholder keep the profile's name;
     * only reset clears it.
     */
    public void clearFields() {
        this.key = null;
        this.location = null;
        this.website = null;
        this.about = null;
        this.jobTitle = null;
        this.languages = null;
        this.hidePicture = false;

        this.created = 0;
        this.timestamp = 0;
        this.updatedAt = 0;
        this.picture = null;
        this.pictureThumb = null;
        this.tagId = null;
        this.tagMessage = null;
        this.tagLink = null;
    }

    @Override
    public void markAsPlaceholder() {
        clearFields();
        // Timestamp 1 is the placeholder value. toJson then writes only "ts", and readJson, which
        // accepts any positive "ts", reads it back with empty strings for the other fields.
        this.timestamp = 1;
    }

    @Override
    public void reset() {
        // name is cleared here, and clearFields then sets timestamp to 0, so toJson of a reset
        // profile adds no keys from this class.
        this.name = null;
        clearFields();
    }

    @Override
    public boolean copyIfNewer(Profile entity) {
        // Copies only when the given profile's timestamp is newer, and returns whether a copy
        // happened.
        if (entity != null) {
            // Only a strictly newer profile is copied. This 5 and given 7 copies and returns true,
            // while 7 and 7 returns false. The copy runs through the given profile's copyTo, so
            // that profile's type decides which fields arrive.
            if (this.timestamp < entity.getTimestamp()) {
                entity.copyTo(this);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isChannel() {
        return (this instanceof Channel);
    }

    @Override
    public String toString() {
        // Prints "channel " or "user " followed by the name, which shows as "null" when unset.
        return (this instanceof Channel ? "channel " : "user ") + this.name;
    }

    @Override
    public JSONObject toJson() {
        JSONObject result = new JSONObject();

        try {
            // "ts" is written for any nonzero timestamp, negatives included, while every other key
            // needs a timestamp above 1. So timestamp 0 gives {} and timestamp 1 gives {"ts":1}.
            if (this.timestamp != 0) {
                result.put("ts", this.timestamp);
            }
            if (this.timestamp > 1) {
                ParseUtils.putNonEmptyString("key", this.key, result);
                ParseUtils.putNonEmptyString("location", this.location, result);
                ParseUtils.putNonEmptyString("website", this.website, result);
                ParseUtils.putNonEmptyString("about", this.about, result);
                ParseUtils.putNonEmptyString("job_title", this.jobTitle, result);
                ParseUtils.putNonEmptyStringArray(result, "languages", this.languages);

                ParseUtils.putIfTrue(result, "hide_picture", this.hidePicture);

                if (this.created != 0) {
                    result.put("created", this.created);
                }
                if (this.updatedAt != 0) {
                    result.put("ti", this.updatedAt);
                }

                ParseUtils.putNonEmptyString("picture", this.picture, result);
                ParseUtils.putNonEmptyString("picture_thumb", this.pictureThumb, result);

                // The "tag" object is added when any of the three fields is non-null, and each
                // inner key then goes through putNonEmptyString.
                if (null != this.tagId || null != this.tagMessage || null != this.tagLink) {
                    JSONObject tags = new JSONObject();
                    ParseUtils.putNonEmptyString("id", this.tagId, tags);
                    ParseUtils.putNonEmptyString("message", this.tagMessage, tags);
                    ParseUtils.putNonEmptyString("link", this.tagLink, tags);
                    result.put("tag", tags);
                }
            }
            return result;
        } catch (JSONException exception) {
            // fall through
        }
        // Reached only after a JSONException, which turns the result into null instead of a partly
        // filled object.
        return null;
    }

    @Override
    public boolean equals(Object a) {
        if (a instanceof ChatEntity) {
            ChatEntity chatEntity = (ChatEntity) a;
            // Two profiles that both have negative timestamps are equal whatever their other
            // fields; otherwise every field compared below must match.
            if (this.timestamp < 0 && chatEntity.timestamp < 0) {
                return true;
            }
            // Null and empty strings count as equal, here and in each string check below.
            if (!(null == this.location ? "" : this.location).equals(null == chatEntity.location ? "" : chatEntity.location)) {
                return false;
            }
            if (!(null == this.website ? "" : this.website).equals(null == chatEntity.website ? "" : chatEntity.website)) {
                return false;
            }
            if (!(null == this.about ? "" : this.about).equals(null == chatEntity.about ? "" : chatEntity.about)) {
                return false;
            }
            if (!ImageUtils.areStringArraysEqual(this.languages, chatEntity.languages)) {
                return false;
            }
            if (this.hidePicture != chatEntity.hidePicture) {
                return false;
            }
            if (this.created != chatEntity.created) {
                return false;
            }
            if (this.timestamp != chatEntity.timestamp) {
                return false;
            }
            if (this.updatedAt != chatEntity.updatedAt) {
                return false;
            }
            if (!(null == this.picture ? "" : this.picture).equals(null == chatEntity.picture ? "" : chatEntity.picture)) {
                return false;
            }
            if (!(null == this.pictureThumb ? "" : this.pictureThumb).equals(null == chatEntity.pictureThumb ? "" : chatEntity.pictureThumb)) {
                return false;
            }
            if (!(null == this.tagId ? "" : this.tagId).equals(null == chatEntity.tagId ? "" : chatEntity.tagId)) {
                return false;
            }
            if (!(null == this.tagMessage ? "" : this.tagMessage).equals(null == chatEntity.tagMessage ? "" : chatEntity.tagMessage)) {
                return false;
            }
            if (!(null == this.tagLink ? "" : this.tagLink).equals(null == chatEntity.tagLink ? "" : chatEntity.tagLink)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean readJson(JSONObject source) {
        if (source == null) {
            return false;
        }

        // The timestamp is assigned before the check, so a rejected object still overwrites it.
        // For example, "ts": 0 leaves timestamp 0 and the method returns false.
        this.timestamp = source.optLong("ts", 0);
        if (this.timestamp <= 0) {
            return false;
        }

        // optString gives an empty string, not null, for each absent key, so these fields read as
        // "" after a successful read.
        this.key = source.optString("key");
        this.created = source.optLong("created", 0);
        this.location = source.optString("location");
        this.website = source.optString("website");
        this.about = source.optString("about");
        this.jobTitle = source.optString("job_title");

        // The same ParseUtils.toStringArray call that Channel uses for categories.
        this.languages = ParseUtils.toStringArray(7, source.opt("languages"));

        this.hidePicture = source.optBoolean("hide_picture");
        this.updatedAt = source.optLong("ti", 0);
        this.picture = source.optString("picture");
        this.pictureThumb = source.optString("picture_thumb");

        // Without a "tag" object, the three tag fields keep the values they had before this call.
        JSONObject tagsobj = source.optJSONObject("tag");
        if (tagsobj != null) {
            this.tagId = tagsobj.optString("id");
            Charset charset = Strings.charset;
            this.tagId = (String) io.valnetra.d_2.w(this.tagId);
            // The message and link are read only when the id returned by io.valnetra.d_2.w is
            // non-null; otherwise they keep their earlier values.
            if (this.tagId != null) {
                this.tagMessage = (String) io.valnetra.d_2.w(tagsobj.optString("message"));
                this.tagLink = (String) io.valnetra.d_2.w(tagsobj.optString("link"));
            }
        }
        return true;
    }

    @Override
    public JSONObject toJsonSummary() {
        // Writes only location, website, about and languages, with no timestamp check. put with a
        // null value removes the key, so null fields are left out.
        JSONObject result = new JSONObject();

        try {
            result.put("location", this.location);
            result.put("website", this.website);
            result.put("about", this.about);

            ParseUtils.putStringArray(result, "languages", this.languages);

            return result;
        } catch (JSONException exception) {
            return null;
        }
    }

    @Override
    public void copyTo(Profile entity) {
        // Copies every field, name included, by plain assignment, so the languages array is shared
        // rather than duplicated. A target that is not a ChatEntity is left unchanged.
        if (!(entity instanceof ChatEntity)) {
            return;
        }

        ChatEntity chatEntity = (ChatEntity) entity;
        chatEntity.name = this.name;
        chatEntity.key = this.key;
        chatEntity.location = this.location;
        chatEntity.website = this.website;
        chatEntity.about = this.about;
        chatEntity.jobTitle = this.jobTitle;
        chatEntity.languages = this.languages;
        chatEntity.hidePicture = this.hidePicture;
        chatEntity.created = this.created;
        chatEntity.timestamp = this.timestamp;
        chatEntity.updatedAt = this.updatedAt;
        chatEntity.picture = this.picture;
        chatEntity.pictureThumb = this.pictureThumb;
        chatEntity.tagId = this.tagId;
        chatEntity.tagMessage = this.tagMessage;
        chatEntity.tagLink = this.tagLink;
    }
}
