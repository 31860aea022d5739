package eventapi;


/** The event that app.event.ContactRequestEvent is, as its listeners read it. */
public interface Notification {
    long getTime();

    void setRead(boolean read);

    boolean isRead();

    String getName();

    String getId();

    int getKind();
}
