/*
 * Callback for a connection state change at an address, with an error flag.
 */
package app.session;

import app.ui.Address2;

public interface ConnectionListener {
    public void onStateChanged(Address2 address, int state, boolean error);
}
