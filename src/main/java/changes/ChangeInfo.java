package changes;

/**
 * Describes a change of the session, such as a switch to another account.
 */
public final class ChangeInfo {
    private final ChangeType type;

    public ChangeInfo(ChangeType type) {
        this.type = type;
    }

    public ChangeType getType() {
        return type;
    }
}
