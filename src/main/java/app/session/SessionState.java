package app.session;

/**
 * The state of the dispatch call session that the call screen follows: the id of the call that is
 * active now, or null while no call is.
 */
public final class SessionState {
    public Long sessionId;
}
