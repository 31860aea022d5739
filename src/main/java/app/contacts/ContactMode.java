package app.contacts;

/** The kinds of conversation, in the order of their contact type codes. */
public enum ContactMode {
    USER,
    CHANNEL,
    GROUP,
    ADHOC;

    public static final ContactModeCompanion companion = new ContactModeCompanion();
}
