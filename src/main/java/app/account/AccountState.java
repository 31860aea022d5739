package app.account;

/**
 * What the codec factory reads from the session that its auth provider hands out: whether the
 * user's own voice is muted.
 */
public interface AccountState {
    boolean isMuted2();
}
