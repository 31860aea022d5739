package app.session;

import app.net.ClientSession;

/**
 * A request to the server or a peer that runs as a connection loop (see
 * {@link AbstractConnectionLoop}), as the user, picture and message requests name their base.
 */
public abstract class BaseRequest extends AbstractConnectionLoop {
    public BaseRequest(ClientSession context) {
        super(context);
    }

    public BaseRequest(String logTag, ClientSession context, boolean debug) {
        super(logTag, context, debug);
    }
}
