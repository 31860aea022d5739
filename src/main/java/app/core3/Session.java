package app.core3;

/**
 * Listeners are told of state changes and failures, and each call receives the session.
 */
public interface Session {

    public interface SessionListener {
        void onFailed(Session session, Object obj);

        void onStateChanged(Session session, boolean z, Object obj);
    }

    void addListener(SessionListener sessionListener, Object obj);

    boolean isSupported(String str);

    void stop();
}
