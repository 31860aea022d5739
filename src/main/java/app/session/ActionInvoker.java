/*
 * Adapts a UI action to the chat session: invoke() calls one session method picked by the
 * constructor's kind and returns Unit.INSTANCE.
 */
package app.session;

import com.seldezo.ui.Action;
import app.lang.Unit;

public final class ActionInvoker implements Action {
    public final ChatSession manager;
    public final int kind;
    
    public ActionInvoker(int kind, ChatSession manager) {
        this.kind = kind;
        this.manager = manager;
    }
    
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.manager.requestAccountListRefresh();
                break;
            // Any kind other than 0 runs the subscription refresh instead.
            default:
                this.manager.onSubscriptionsRefreshed();
                break;
        }
        return Unit.INSTANCE;
    }
}
