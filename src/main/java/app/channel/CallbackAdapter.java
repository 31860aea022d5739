/*
 * Turns a mode change into one of two refreshes, chosen by the action code: 0 recounts the
 * selector on a ContactList target, any other code refreshes a ChatSession target. The target is
 * cast on each call, so its class must match the code.
 */
package app.channel;

import app.lifecycle.LanguageInfo;
import app.lifecycle.ModeListener;
import app.session.ChatSession;

public final class CallbackAdapter implements ModeListener {
    public final int action;
    public final Object target;

    public CallbackAdapter(Object contactList, int action) {
        this.action = action;
        this.target = contactList;
    }

    @Override
    public final void onModeChanged(LanguageInfo localizationInfo) {
        switch (this.action) {
            case 0:
                ((ContactList) this.target).refreshSelectorCount();
                return;
            default:
                ((ChatSession) this.target).refresh();
                return;
        }
    }
}
