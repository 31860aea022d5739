/*
 * On each status change, posts two tasks to the current chat session: first an alert carrying the
 * status and created flag, then a view action.
 */
package app.listener2;

import app.session.ChatSession;
import app.session.ViewActionRunnable;

import com.seldezo.ui.SendAlertRunnable;

import kotlin.reflect.d0_2;

public final class StatusListener implements app.status.StatusListener {

    @Override
    public final void onStatusChanged(int status, boolean created) {
        ChatSession chatSession = d0_2.h;
        if (chatSession != null) {
            chatSession.postTask(new SendAlertRunnable(chatSession, status, created,
                    false, 1));
        }
        // The session is read again here, so if it has become null since the first post, the
        // second task is skipped.
        chatSession = d0_2.h;
        if (chatSession != null) {
            chatSession.postTask(new ViewActionRunnable(chatSession, false, false,
                    1));
        }
    }
}
