package app.session;

import app.ui.Address2;

/**
 * Adds one boolean to ProtocolRequest; the address and the encrypt setting go to the superclass.
 */
public final class FlaggedRequest extends ProtocolRequest {
    public final boolean flag;

    public FlaggedRequest(Address2 address2, boolean encrypt, boolean flag) {
        super(address2, encrypt);
        this.flag = flag;
    }
}
