/*
 * Activation contract with activate, deactivate and isActive, plus the BluetoothLeConnection that
 * getInfo returns.
 */
package audio;

import app.bluetooth.BluetoothLeConnection;

public interface PlayerBase {

    /*
     * PROPERTIES
     */

    BluetoothLeConnection getInfo();


    /*
     * METHODS
     */

    void activate();


    void deactivate();


    boolean isActive();
}
