package app.contacts;

import app.history3.EmergencyReason;
import com.seldezo.transcriptions.Transcription;
import org.json.JSONObject;

/**
 * A message of a conversation as the history and the recents list keep it: its text or media,
 * author, times, delivery state and place. RecentItem is the stored form. As a ContactSummary it
 * gives the recents list its contact, mute state and last-seen time.
 */
public interface ChatMessage extends Comparable<Object>, message.Message, ContactSummary {
    String getId();
    int getType();
    String getText();
    String getTitle();
    String getNote();
    String getFormattedTime();
    String getFileUrl();
    long getTime();
    int getPriority();
    boolean isLocal();
    boolean isReceived();
    boolean isPlayed();
    String getContentType();
    String[] getTags();
    int getFlags();
    int getAttempts();
    String getPath();
    String getSource();
    long getIndex();
    Transcription getTranscription();
    String getSummary();
    boolean isReady();
    /** The id of the message's history item, which the stored form keeps under getFormattedTime. */
    default String getHistoryId() {
        return getFormattedTime();
    }
    /** Whether the message came in, which the stored form keeps under isLocal. */
    default boolean isIncoming() {
        return isLocal();
    }
    /** Whether a location message names its place: the stored form keeps the place in its text. */
    default boolean hasAddress() {
        return getType() == 512 && getText() != null && !getText().isEmpty();
    }
    long getCreated();
    int getCount();
    double getLatitude();
    double getLongitude();
    double getDistance();
    String getAuthorName();
    ChannelUser getUser();
    int getStatus();
    boolean isMuted();
    boolean isHidden();
    boolean isOutgoing();
    long getLastSeen();
    int getRetries();
    long getExpiry();
    String getDetail();
    EmergencyReason getAttachmentInfo();
    Contact getContact();
    boolean isPlaying();
    void setUser(ChannelUser value);
    void setStatusAt(int value, long at);
    void setRead(boolean value);
    void setDistance(double value);
    void setSize(int value);
    void setVersion(int value);
    void setIndex(long value);
    void setNickname(String value);
    void setTranscription(Transcription value);
    void setSubject(String value);
    void setFlags(int value);
    void setNote(String value);
    void setHash(String value);
    void setModified(long value);
    void setTags(String[] value);
    void setLongitude(double value);
    void setDescription(String value);
    void setMimeType(String value);
    void setSent(boolean value);
    void setOutgoing(boolean value);
    void setLatitude(double value);
    void setSender(String value);
    void setTarget(String value);
    void setDeadline(long value);
    void setText(String value);
    void setReference(String value);
    void setEncrypted(boolean value);
    void setPriority(int value);
    void setFileName(String value);
    void setAttachment(EmergencyReason value);
    void setExpiry(long value);
    void setState(int value);
    void setPosition(int value);
    void setContact(Contact value);
    JSONObject toJson();

    ChatMessage clone();
}
