/*
 * Posts a client action task to the current chat session when one is set and does nothing
 * otherwise. Either way it returns the no-value result.
 */
package app.account3;

import app.result.NoValue;
import app.session.ChatSession;
import app.session.ClientActionTask;

public final class ResetTaskRunner implements VoidSupplier {

    @Override
    public final kotlin.Unit invoke() {
        ChatSession session = kotlin.reflect.d0_2.h;
        if (session != null) {
            session.postTask(new ClientActionTask(25, session));
            return NoValue.instance;
        }
        return NoValue.instance;
    }
}
