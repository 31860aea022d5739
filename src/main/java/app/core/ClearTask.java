/*
 * Clears the controller's lastValue on the task thread; kind 0, kind 1 and any other value all set
 * it to null the same way.
 */
package app.core;

public final class ClearTask extends CrashSafeTask {
  public final HeadsetGattCallback owner;
  public final int kind;

  @Override
  public void runSafely() {
    switch (kind) {
      case 0:
        ((BluetoothController)owner.owner).lastValue.setValue(null);
        return;
      case 1:
        ((BluetoothController)owner.owner).lastValue.setValue(null);
        return;
      default:
        ((BluetoothController)owner.owner).lastValue.setValue(null);
        return;
    }
  }

  public ClearTask(HeadsetGattCallback gattCallback, int scheme) {
    kind = scheme;
    owner = gattCallback;
  }
}
