package app.session;

import app.ui.Address2;

/**
 * A target of a connect request; sendPublicKey asks for the contact's public key to go with it.
 */
public final class FlaggedRequest extends ProtocolRequest {
    public final boolean sendPublicKey;

    public FlaggedRequest(Address2 address2, boolean encrypt, boolean sendPublicKey) {
        super(address2, encrypt);
        this.sendPublicKey = sendPublicKey;
    }
}
