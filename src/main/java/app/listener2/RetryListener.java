package app.listener2;

import app.base2.LanguageInfo;
import app.session.ChatSession;
import app.session.SessionTask;

import kotlin.reflect.d0_2;

public final class RetryListener implements LanguageInfo {
    /**
     * Does nothing when d0_2.h is null at the moment of the call.
     */
    @Override
    public final void onRetry() {
        ChatSession chatSession = d0_2.h;
        if (chatSession != null) {
            chatSession.postTask(new SessionTask(2, chatSession));
        }
    }

    /**
     * After a change of the user's own profile: the session refreshes the account data that its
     * status carries, as a retry does, so the status goes out with the new profile timestamp.
     */
    public final void sendStatus() {
        onRetry();
    }
}
