/*
 * Holds one recents-list entry: a mutable record of a message or event with its contact, author,
 * status, location and emergency data. The entry is exposed through the ChatMessage and Contact2
 * interfaces and through a second set of accessors under other names. Many interface methods map
 * onto fields with unrelated names; getFileUrl returns channelUser and setNickname writes id, so
 * check which field a method touches before changing it. fromJson and toJson convert an entry to
 * and from a JSONObject with short keys. clone copies the core fields, and compareTo orders
 * entries with one shared SortComparator.
 */
package com.seldezo.client.recents;

import app.account.SortComparator;
import app.channel.ClassedRoleEntry;
import app.channel.CompanyInfo;
import app.channel.RoleFunctionEntry;
import app.contacts.ChannelUser;
import app.contacts.ChatMessage;
import app.contacts.Contact;
import app.contacts.ContactInfo;
import app.core3.ParseUtils;
import app.history3.EmergencyReason;
import app.json.SharedJsonSerializer;
import app.photo.ImageUtils;

import com.seldezo.transcriptions.Transcription;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecentItem implements ChatMessage, app.contacts.Contact2 {

  /**
   * The image order of the recents list, created on first use and then shared.
   */
  public static SortComparator imageComparator;

  /**
   * formattedTime is stored in hid, the value toJson writes as "hid"; retries starts at 0 here.
   */
  public RecentItem(int itemType, String id, long time, boolean incoming, String text, int type,
      String name, String fullName, String formattedTime) {
    this.itemType = itemType;
    this.id = id;
    this.time = time;
    this.incoming = incoming;
    this.text = text;
    this.type = type;
    this.name = name;
    this.fullName = fullName;
    hid = formattedTime;
    retries = 0;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public int getType() {
    // Returns itemType, the kind that isReceived, isPlaying and fromJson branch on; the separate
    // type field is what getPriority returns.
    return itemType;
  }

  @Override
  public String getText() {
    return text;
  }

  @Override
  public String getTitle() {
    return fullName;
  }

  @Override
  public String getNote() {
    return name;
  }

  @Override
  public String getFormattedTime() {
    return hid;
  }

  @Override
  public String getFileUrl() {
    return channelUser;
  }

  @Override
  public long getTime() {
    return time;
  }

  @Override
  public int getPriority() {
    return type;
  }

  @Override
  public boolean isLocal() {
    // Returns incoming as stored, and setSent writes the same field.
    return incoming;
  }

  @Override
  public boolean isReceived() {
    // Each kind has its own test. For example, itemType 2 with statusTime 1000, no user and count
    // 0 is received, but a count of 3 makes it false; kinds 8192 and 32768 fall to false.
    switch (itemType) {
    case 1:
      return !incoming && status != 0;
    case 2:
      return statusTime != 0 && user == null && count == 0;
    case 512:
      return statusTime != 0;
    case 8:
      return true;
    case 4096:
      return statusTime != 0 && user == null;
    }
    return false;
  }

  @Override
  public boolean isPlayed() {
    // True once emergencyId is non-empty by ImageUtils.isEmpty, as setHash or fromJson's
    // "emergency_id" sets it.
    return !ImageUtils.isEmpty(emergencyId);
  }

  @Override
  public String getContentType() {
    // Only kind 8 reports image/jpeg; the contentType field written by setContentType is not read
    // here.
    if (itemType == 8) {
      return "image/jpeg";
    }
    return null;
  }

  @Override
  public String[] getTags() {
    return servers;
  }

  @Override
  public int getFlags() {
    return priority;
  }

  @Override
  public int getAttempts() {
    return attempts;
  }

  @Override
  public String getPath() {
    return sid;
  }

  @Override
  public String getSource() {
    return source;
  }

  @Override
  public long getIndex() {
    return index;
  }

  @Override
  public Transcription getTranscription() {
    return transcription;
  }

  @Override
  public String getSummary() {
    return emergencyId;
  }

  @Override
  public boolean isReady() {
    return read;
  }

  @Override
  public long getCreated() {
    return tts;
  }

  @Override
  public int getCount() {
    return count;
  }

  @Override
  public double getLatitude() {
    return latitude;
  }

  @Override
  public double getLongitude() {
    return longitude;
  }

  @Override
  public double getDistance() {
    return distance;
  }

  @Override
  public String getAuthorName() {
    return authorName;
  }

  @Override
  public ChannelUser getUser() {
    return user;
  }

  @Override
  public int getStatus() {
    return status;
  }

  @Override
  public boolean isMuted() {
    // With no contact set the entry is never muted.
    return (contact != null && contact.isMuted());
  }

  @Override
  public boolean isHidden() {
    return encrypted;
  }

  @Override
  public boolean isOutgoing() {
    return outgoing;
  }

  @Override
  public long getLastSeen() {
    // For example, displayTime 0 and time 500 give 500, while displayTime 800 gives 800; a
    // negative displayTime also falls back to time.
    return (displayTime > 0) ? displayTime : time;
  }

  @Override
  public int getRetries() {
    return retries;
  }

  @Override
  public long getExpiry() {
    return displayTime;
  }

  @Override
  public String getDetail() {
    return subchannel;
  }

  @Override
  public EmergencyReason getAttachmentInfo() {
    return emergencyReason;
  }

  @Override
  public Contact getContact() {
    return contact;
  }

  @Override
  public boolean isPlaying() {
    if (itemType == 512) {
      // For example, kind 512 with latitude 0 and longitude 12.5 returns true without looking at
      // text; with both at 0 the result is the negation of d_2.p on text.
      if ((latitude != 0) || (longitude != 0)) {
        return true;
      }
      return !io.valnetra.d_2.p(text);
    }
    return false;
  }

  @Override
  public void setUser(ChannelUser value) {
    // Stores the result of getChannel on the argument, not the argument itself; null clears the
    // user, which isReceived checks for kinds 2 and 4096.
    this.user = ((value != null) ? value.getChannel() : null);
  }

  @Override
  public void setStatusAt(int value, long at) {
    // Status and its time change together; isReceived reads statusTime for kinds 2, 512 and 4096
    // and status for kind 1.
    status = value;
    statusTime = at;
  }

  @Override
  public void setRead(boolean value) {
    read = value;
  }

  @Override
  public void setDistance(double value) {
    distance = value;
  }

  @Override
  public void setSize(int value) {
    // setSize writes attempts (the "rc" key) and setVersion writes retries (the "tr" key).
    attempts = value;
  }

  @Override
  public void setVersion(int value) {
    retries = value;
  }

  @Override
  public void setIndex(long value) {
    index = value;
  }

  @Override
  public void setNickname(String value) {
    id = value;
  }

  @Override
  public void setTranscription(Transcription value) {
    transcription = value;
  }

  @Override
  public void setSubject(String value) {
    source = value;
  }

  @Override
  public void setFlags(int value) {
    // setFlags writes count, the "level" key, not the priority field that getFlags returns.
    count = value;
  }

  @Override
  public void setNote(String value) {
    sid = value;
  }

  @Override
  public void setHash(String value) {
    emergencyId = value;
  }

  @Override
  public void setModified(long value) {
    tts = value;
  }

  @Override
  public void setTags(String[] value) {
    servers = value;
  }

  @Override
  public void setLongitude(double value) {
    longitude = value;
  }

  @Override
  public void setDescription(String value) {
    hid = value;
  }

  @Override
  public void setMimeType(String value) {
    subchannel = value;
  }

  @Override
  public void setSent(boolean value) {
    incoming = value;
  }

  @Override
  public void setOutgoing(boolean value) {
    outgoing = value;
  }

  @Override
  public void setLatitude(double value) {
    latitude = value;
  }

  @Override
  public void setSender(String value) {
    channelUser = value;
  }

  @Override
  public void setTarget(String value) {
  }

  @Override
  public void setDeadline(long value) {
    time = value;
  }

  @Override
  public void setText(String value) {
    text = value;
  }

  @Override
  public void setReference(String value) {
    authorName = value;
  }

  @Override
  public void setEncrypted(boolean value) {
    encrypted = value;
  }

  @Override
  public void setPriority(int value) {
    priority = value;
  }

  @Override
  public void setFileName(String value) {
    fullName = value;
  }

  @Override
  public void setAttachment(EmergencyReason value) {
    emergencyReason = value;
  }

  @Override
  public void setExpiry(long value) {
    displayTime = value;
  }

  @Override
  public void setState(int value) {
    itemType = value;
  }

  @Override
  public void setPosition(int value) {
    type = value;
  }

  @Override
  public void setContact(Contact value) {
    contact = value;
  }

  @Override
  public int compareTo(Object o) {
    // An argument that is not a ChatMessage throws ClassCastException.
    ChatMessage util = (ChatMessage) o;
    // The comparator is created on first comparison and then kept in the static field, so every
    // entry sorts with the same instance.
    SortComparator c = imageComparator;
    if (c == null) {
      c = new SortComparator(9);
      imageComparator = c;
    }
    return c.compare(this, util);
  }

  @Override
  public String toString() {
    // For example, name "ops" with type 0 gives "ops user"; fromJson's default type of -1 gives
    // "ops channel".
    return name + (type == 0 ? " user" : " channel");
  }

  @Override
  public ChatMessage clone() {
    // Arrays and object fields such as servers, contact and transcription are shared with the
    // copy, not duplicated. Fields not listed here, such as metadata, sequence, fromHistory and
    // translation, keep their defaults in the copy.
    RecentItem temp = new RecentItem(itemType, id, time, incoming, text, type,
                                     name, fullName, hid);

    temp.displayTime = displayTime;
    temp.index = index;
    temp.contact = contact;
    temp.user = user;
    temp.subchannel = subchannel;
    temp.channelUser = channelUser;
    temp.statusTime = statusTime;
    temp.status = status;
    temp.priority = priority;
    temp.encrypted = encrypted;
    temp.outgoing = outgoing;
    temp.servers = servers;
    temp.sid = sid;
    temp.retries = retries;
    temp.attempts = attempts;
    temp.source = source;
    temp.transcription = transcription;
    temp.authorName = authorName;
    temp.tts = tts;
    temp.count = count;
    temp.latitude = latitude;
    temp.longitude = longitude;
    temp.distance = distance;
    temp.emergencyId = emergencyId;
    temp.read = read;
    temp.emergencyReason = emergencyReason;

    return temp;
  }

  // Second names of the fields above, under which the recents list reads and writes an entry.

  /** The message id, kept in hid. */
  public String getMessageId() {
    return hid;
  }

  public void setMessageId(String value) {
    hid = value;
  }

  public void setHistoryId(String value) {
    hid = value;
  }

  public String getContactName() {
    return name;
  }

  public String getContactTitle() {
    return fullName;
  }

  public void setContactTitle(String value) {
    fullName = value;
  }

  /** 0 for a user, any other value for a channel, as toString prints it. */
  public int getContactType() {
    return type;
  }

  public void setContactType(int value) {
    type = value;
  }

  public long getSortOrder() {
    return index;
  }

  public void setSortOrder(long value) {
    index = value;
  }

  public void setStatus(int value, long at) {
    // Delegates so that status and statusTime are written together.
    setStatusAt(value, at);
  }

  public int getRetryCount() {
    return retries;
  }

  public void setRetryCount(int value) {
    retries = value;
  }

  public long getActivityTime() {
    return displayTime;
  }

  public void setActivityTime(long value) {
    displayTime = value;
  }

  public double getAccuracy() {
    return distance;
  }

  public void setAccuracy(double value) {
    distance = value;
  }

  public void setType(int value) {
    itemType = value;
  }

  public void setTime(long value) {
    time = value;
  }

  public void setIncoming(boolean value) {
    incoming = value;
  }

  public void setId(String value) {
    id = value;
  }

  public void setSource(String value) {
    source = value;
  }

  public static RecentItem fromJson(JSONObject obj) {
    if (obj == null) {
      return null;
    }
    try {
      // A missing "itemType" means kind 1, and any kind outside the seven accepted values makes
      // the whole entry null.
      int itemType = obj.optInt("itemType", 1);
      if ((itemType != 1) && (itemType != 2) && (itemType != 8) &&
          (itemType != 512) && (itemType != 4096) && (itemType != 8192) &&
          (itemType != 32768)) {
        return null;
      }

      // "id", "time" and "incoming" are required; if one is missing or of the wrong type,
      // JSONException is caught below and null is returned.
      String id = obj.getString("id");
      long time = obj.getLong("time");
      boolean incoming = obj.getBoolean("incoming");
      String text = obj.optString("text");
      // Without "type" the entry gets -1, which toString prints as a channel.
      int type = obj.optInt("type", -1);
      String name = obj.optString("name");
      String fullName = obj.optString("full_name");
      String hid = obj.optString("hid");
      RecentItem item = new RecentItem(itemType, id, time, incoming, text,
                                       type, name, fullName, hid);
      // optLong gives 0 when "dtime" is absent, so getLastSeen falls back to time.
      item.displayTime = obj.optLong("dtime");
      String authorName = obj.optString("author");
      String authorFullName = obj.optString("author_full_name");
      String crosslinkId = obj.optString("crosslink_id");
      String crosslinkCompany = obj.optString("crosslink_company");
      String crosslinkSender = obj.optString("crosslink_sender");
      ChannelUser user = null;
      // An author with a non-empty crosslink id becomes a ClassedRoleEntry carrying the company
      // info and the crosslink sender as className; without a crosslink id it becomes a
      // RoleFunctionEntry. An empty author leaves user null.
      if ((authorName != null) && (authorName.length() != 0)) {
        if ((crosslinkId != null) && (crosslinkId.length() != 0)) {
          ClassedRoleEntry classed = new ClassedRoleEntry(0, authorName, authorFullName);
          user = classed;
          if (!ImageUtils.isEmpty(crosslinkId)) {
            classed.unitCount = 0;
            classed.classInfo = CompanyInfo.create(
              crosslinkId, crosslinkCompany, null
            );
            classed.className = crosslinkSender;
          }
        } else {
          user = new RoleFunctionEntry(0, authorName, authorFullName);
        }
      }
      // Goes through setUser, so the stored user is the getChannel result of the entry built
      // above.
      item.setUser(user);
      item.subchannel = (String) io.valnetra.d_2.w(obj.optString("subchannel"));
      item.channelUser = (String) io.valnetra.d_2.w(obj.optString("channel_user"));
      int status = obj.optInt("st");
      long statusTime = obj.optLong("sts");
      item.status = status;
      item.statusTime = statusTime;
      // toJson writes "tr" as a number, but a boolean also loads. For example, "tr": true makes
      // optInt fall back to -1, and optBoolean then gives 1; a stored -1 itself also takes this
      // path and becomes 0.
      if (obj.has("tr")) {
        int retries = obj.optInt("tr", -1);
        if (retries == -1) {
          item.retries = obj.optBoolean("tr") ? 1 : 0;
        } else {
          item.retries = retries;
        }
      }
      // Keys map to differently named fields: "rcp" to priority, "rc" to attempts, "level" to
      // count, "acc" to distance and "emergency_start" to read.
      item.priority = obj.optInt("rcp");
      item.attempts = obj.optInt("rc");
      // Accepts either form that toJson writes for "srv": one plain string or an array.
      item.servers = ParseUtils.toStringArray(1, obj.opt("srv"));
      item.sid = obj.optString("sid");
      item.source = obj.optString("src");
      String s = (String) io.valnetra.d_2.w(obj.optString("transcription"));
      // The transcription travels as a JSON string nested inside this object and is parsed only
      // when present.
      if (s != null) {
        item.transcription =
          SharedJsonSerializer.instance.fromJson(s, Transcription.class);
      }
      item.tts = obj.optLong("tts");
      item.count = obj.optInt("level");
      item.latitude = obj.optDouble("lat", 0.0);
      item.longitude = obj.optDouble("lon", 0.0);
      item.distance = obj.optDouble("acc", 0.0);
      item.emergencyId = obj.optString("emergency_id");
      item.read = obj.optBoolean("emergency_start");
      // Only code 1 yields DISCONNECT; 0, a missing key or any other code leaves the reason null.
      int erint = obj.optInt("emergency_end_reason");
      item.emergencyReason =
                    erint == 1 ? app.history3.EmergencyEndReason.DISCONNECT : null;
      return item;
    } catch (JSONException e) {
    }
    return null;
  }

  @Override
  public JSONObject toJson() {
    JSONObject obj = new JSONObject();
    try {
      obj.put("itemType", itemType);
      obj.put("id", id);
      obj.put("time", time);
      obj.put("dtime", displayTime);
      obj.put("incoming", incoming);
      // text, level, hid and emergency_id are left out when empty or zero; fromJson then reads
      // them back as its optString or optInt defaults.
      if (!ImageUtils.isEmpty(text)) {
        obj.put("text", text);
      }
      if (count != 0) {
        obj.put("level", count);
      }
      obj.put("type", type);
      obj.put("name", name);
      obj.put("full_name", fullName);
      // Author keys are written only when there is a user, and crosslink keys only when that user
      // has a profile.
      if (user != null) {
        obj.put("author", user.getName());
        obj.put("author_full_name", user.getTitle());
        ContactInfo info = user.getProfile();
        if (info != null) {
          obj.put("crosslink_id", info.getId());
          obj.put("crosslink_company", info.getTitle());
          obj.put("crosslink_sender", user.getUserHost());
        }
      }
      obj.put("subchannel", subchannel);
      obj.put("channel_user", channelUser);
      if (!ImageUtils.isEmpty(hid)) {
        obj.put("hid", hid);
      }
      obj.put("st", status);
      obj.put("sts", statusTime);
      obj.put("rc", attempts);
      if (servers != null) {
        // A single server is stored as a plain string and several as an array; an empty array
        // becomes an empty JSON array.
        if (servers.length == 1) {
          obj.put("srv", servers[0]);
        } else {
          JSONArray array = new JSONArray();
          for (String s : servers) {
            array.put(s);
          }
          obj.put("srv", array);
        }
      }
      obj.put("sid", sid);
      obj.put("tr", retries);
      obj.put("rcp", priority);
      obj.put("src", source);
      if (transcription != null) {
        String s = SharedJsonSerializer.instance.toJson(transcription,
                                                                    Transcription.class);
        obj.put("transcription", s);
      }
      obj.put("tts", tts);
      obj.put("lat", latitude);
      obj.put("lon", longitude);
      obj.put("acc", distance);
      if (!ImageUtils.isEmpty(emergencyId)) {
        obj.put("emergency_id", emergencyId);
      }
      obj.put("emergency_start", read);
      if (emergencyReason != null) {
        // Any non-null reason is written as 1, which fromJson reads back as DISCONNECT.
        obj.put("emergency_end_reason", emergencyReason != null ? 1 : 0);
      }
    } catch (JSONException e) {
    }
    // If put throws JSONException, the object is returned with only the keys written before the
    // failure.
    return obj;
  }

  /**
   * Set only by the constructor. The other setters named after names, such as setFileName, write
   * fullName instead.
   */
  public final String name;
  public long index;
  public boolean incoming;
  public boolean outgoing;
  public long time;
  public long tts;
  public String id;
  public String text;
  public String source;
  public String fullName;
  public String subchannel;
  public String channelUser;
  public String emergencyId;
  public boolean read;
  public long displayTime;
  public String[] servers;
  public String sid;
  public int attempts;
  public boolean encrypted;
  public Contact contact;
  public ChannelUser user;
  public String authorName;
  public Transcription transcription;
  public double latitude;
  public double longitude;
  public double distance;
  public EmergencyReason emergencyReason;
  /**
   * fromJson accepts only 1, 2, 8, 512, 4096, 8192 and 32768, but setState and setType store any
   * value.
   */
  public int itemType;
  public int status;
  public long statusTime;
  public int retries;
  /**
   * Holds the formatted time or message id; setDescription, setMessageId and setHistoryId all
   * write it.
   */
  public String hid;
  public int count;
  public int priority;
  public int type;
  /** Set from a high-priority voice message. */
  public boolean highPriority;
  /** Set while the entry's voice message awaits its audio. */
  public boolean pending;
  /** The extra data that the server sent with the entry's message, if any. */
  public String metadata;
  /** The place of the entry's message in its channel's sequence; 0 when it has none. */
  public long sequence;
  /** The profile of the sender, as it arrived with the message. */
  public app.profile.Profile senderProfile;

  public void setSenderProfile(app.profile.Profile value) {
    senderProfile = value;
  }

  // More second names, under which the recents list copies an entry's message into its stored
  // entry.

  /** The extra data of the entry's message (metadata), under the name that the history download sets it by. */
  public String getExtra() {
    return metadata;
  }

  public void setExtra(String value) {
    metadata = value;
  }

  /** The server's time of the entry's message (tts), under the name that the history download sets it by. */
  public long getTimestamp() {
    return tts;
  }

  public void setTimestamp(long value) {
    tts = value;
  }

  /** Set when the entry came from a history download rather than from a live message. */
  public boolean fromHistory;

  /** The status that expiring gives an entry (see RecentsList.expireImageById). */
  public boolean isExpired() {
    return status == 5;
  }

  public int getSubStatus() {
    return subStatusCode;
  }

  public void setSubStatus(int value) {
    subStatusCode = value;
  }

  public String getStatusDetail() {
    return statusDetail;
  }

  public void setStatusDetail(String value) {
    statusDetail = value;
  }

  public java.util.List<String> getRecipients() {
    return recipients;
  }

  public void setRecipients(java.util.List<String> value) {
    recipients = value;
  }

  public void setContentType(String value) {
    contentType = value;
  }

  /** The author in its serialized form, a user name (see contactimpl.UserAuthor): the entry's user, as toJson keeps it. */
  public void setAuthor(String value) {
    user = ImageUtils.isEmpty(value) ? null : new RoleFunctionEntry(0, value, null);
  }

  /** Null when the entry has no author. */
  public contacts.Author getAuthor() {
    return user == null || ImageUtils.isEmpty(user.getName()) ? null : new contactimpl.UserAuthor(user.getName());
  }

  /** The sender's id and name, in that order: the subchannel and channel user that toJson keeps. */
  public String[] getSenderInfo() {
    return new String[] {subchannel, channelUser};
  }

  public void setSenderInfo(String[] value) {
    // Index 0 goes to subchannel and index 1 to channelUser, and a missing slot clears its field.
    // For example, {"a"} sets subchannel to "a" and channelUser to null.
    subchannel = (value != null && value.length > 0) ? value[0] : null;
    channelUser = (value != null && value.length > 1) ? value[1] : null;
  }

  public String getSenderId() {
    return subchannel;
  }

  public void setSenderId(String value) {
    subchannel = value;
  }

  /** The sender's name, the channel user that getFileUrl gives. */
  public String getSenderName() {
    return channelUser;
  }

  public void setSenderName(String value) {
    channelUser = value;
  }

  /** Whether the entry is an emergency's start, kept in read (toJson's emergency_start, isReady). */
  public boolean getFlagged() {
    return read;
  }

  public void setFlagged(boolean value) {
    read = value;
  }

  public int getDuration() {
    return callLength;
  }

  public void setDuration(int value) {
    callLength = value;
  }

  /** The author with the company of a cross-link (see fromJson). */
  public ChannelUser getCrosslink() {
    return user;
  }

  public void setCrosslink(ChannelUser value) {
    user = value;
  }

  public String getImageSource() {
    return imageInfo;
  }

  public void setImageSource(String value) {
    imageInfo = value;
  }

  public int getOptions() {
    return priority;
  }

  public void setOptions(int value) {
    priority = value;
  }

  /** Kept in count, which toJson writes as "level". */
  public int getAlertLevel() {
    return count;
  }

  public void setAlertLevel(int value) {
    count = value;
  }

  public EmergencyReason getAttachment() {
    return emergencyReason;
  }

  public EmergencyReason getAttachmentData() {
    return emergencyReason;
  }

  public void setAttachmentData(EmergencyReason value) {
    emergencyReason = value;
  }

  public String getTranslation() {
    return translation;
  }

  public void setTranslation(String value) {
    translation = value;
  }

  /** Whether the server stamped the message (tts); otherwise its time is the local clock's. */
  public boolean hasServerTime() {
    return tts != 0;
  }

  public boolean hasFullImage() {
    return fullImage;
  }

  public void setHasFullImage(boolean value) {
    fullImage = value;
  }

  /**
   * These fields, along with highPriority through senderProfile, fromHistory and the fields that
   * follow, are never written by toJson, read by fromJson or copied by clone, so they are lost
   * across a save and load.
   */
  public int subStatusCode;
  public String statusDetail;
  public java.util.List<String> recipients;
  /** The content type that the message was sent with. */
  public String contentType;
  /** The recipient that an incoming message named. */
  public String recipient;
  public String imageInfo;
  public long playedTime;
  public int callLength;
  public String translation;
  /** Whether a full image is stored beside the thumbnail. */
  public boolean fullImage;
}
