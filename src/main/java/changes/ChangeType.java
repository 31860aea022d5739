package changes;

/**
 * What kind of change the session goes through.
 */
public enum ChangeType {
    ACCOUNT_SWITCH
}
