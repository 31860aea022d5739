/*
 * Runnable that tells every ConnectionListener of a BluetoothController about one adapter state
 * change, passing the previous and new state.
 */
package app.core;

import app.bluetooth.ConnectionListener;

import java.util.ArrayList;

public final class ListenerNotifier implements Runnable {
  public final BluetoothController controller;
  public final int previousState;
  public final int state;

  public ListenerNotifier(BluetoothController controller, int previousState, int state) {
    this.controller = controller;
    this.previousState = previousState;
    this.state = state;
  }

  @Override
  public final void run() {
    BluetoothController controller = this.controller;
    int previousState = this.previousState;
    int state = this.state;
    // Iteration happens under the list's monitor, so code that changes the list under the same
    // lock can't do so mid-loop.
    synchronized (controller.listeners) {
      for (ConnectionListener listener : (ArrayList<ConnectionListener>) controller.listeners) {
        listener.onStateChange(previousState, state);
      }
    }
  }
}
