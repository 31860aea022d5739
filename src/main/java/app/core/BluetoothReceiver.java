/*
 * One receiver class serves two registrations, chosen by eventType. Type 0 reacts to adapter
 * on/off, ACL link connects and disconnects, and A2DP connection changes. Any other type tracks
 * headset audio state for the controller's current device. Every path updates
 * BluetoothAudioController state, such as scoIdle, state and the device set, or calls its helpers
 * and dispatcher.
 */
package app.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import app.audio.DispatchLambda;
import app.bluetooth.ConnectionState;
import app.callbacks.ActionRunnable;
import app.clock.CharsetHolder;
import app.clock.IntentUtils;
import java.nio.charset.Charset;
import cloudbridge.DeviceNames;

public final class BluetoothReceiver extends BroadcastReceiver {

   /**
    * 0 selects the adapter, ACL and A2DP branch; any other value selects the headset audio branch.
    */
   public final int eventType;
   public final BluetoothAudioController manager;

   public BluetoothReceiver(BluetoothAudioController controller, int type) {
      super();
      this.eventType = type;
      this.manager = controller;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      BluetoothAudioController controller = this.manager;
      switch (this.eventType) {
         case 0: {
            String action = intent.getAction();
            Charset defaultCharset = CharsetHolder.DEFAULT;
            // A null action would make the string switch throw a NullPointerException. The empty
            // string matches no case and falls to the default.
            if (action == null) {
               action = "";
            }
            switch (action) {
               case "android.bluetooth.adapter.action.STATE_CHANGED": {
                  // With Integer.MIN_VALUE as the default, an intent without the extra lands in
                  // the default case and is ignored.
                  int adapterState = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                  switch (adapterState) {
                     // 10 is BluetoothAdapter.STATE_OFF. SCO is torn down, and a null device is
                     // dispatched with false.
                     case 10:
                        controller.logger.info("(AUDIO) Bluetooth off");
                        controller.disconnectSco();
                        controller.dispatchDeviceEvent(null, false);
                        break;
                     // 11, which is STATE_TURNING_ON, and any unknown value need no action.
                     case 11:
                     default:
                        break;
                     // 12 is STATE_ON. SCO is reset first so that connectHeadset(false) starts
                     // from a disconnected state.
                     case 12:
                        controller.logger.info("(AUDIO) Bluetooth on");
                        controller.disconnectSco();
                        controller.connectHeadset(false);
                  }
                  break;
               }
               case "android.bluetooth.device.action.ACL_CONNECTED": {
                  // An ACL link is treated as a newly available device only while no headset proxy
                  // is held.
                  if (controller.headset == null) {
                     BluetoothDevice device = (BluetoothDevice) IntentUtils.getParcelableExtra(intent, "android.bluetooth.device.extra.DEVICE", BluetoothDevice.class);
                     if (device != null) {
                        controller.logger.info("(AUDIO) Bluetooth device available " + DeviceNames.getDeviceName(device));
                        BluetoothAudioController.handleProfileConnected(controller, device, true);
                     }
                  }
                  break;
               }
               case "android.bluetooth.device.action.ACL_DISCONNECTED": {
                  BluetoothDevice current = controller.device;
                  BluetoothHeadset headset = controller.headset;
                  // This needs both a tracked device and a headset proxy. The device is reported
                  // lost only when it differs from the one the headset still reports as connected.
                  // equals(null) is false, so a null lookup also counts as lost.
                  if (current != null && headset != null) {
                     BluetoothDevice communicationDevice = BluetoothAudioController.findCommunicationDevice(controller);
                     BluetoothDevice connected = BluetoothAudioController.findConnectedDevice(controller, headset, communicationDevice);
                     if (!current.equals(connected)) {
                        controller.logger.info("(AUDIO) Bluetooth device unavailable " + DeviceNames.getDeviceName(current));
                        BluetoothAudioController.handleProfileConnected(controller, current, false);
                     }
                  }
                  break;
               }
               case "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED": {
                  BluetoothDevice device = (BluetoothDevice) IntentUtils.getParcelableExtra(intent, "android.bluetooth.device.extra.DEVICE", BluetoothDevice.class);
                  // The default 0 is BluetoothProfile.STATE_DISCONNECTED, so a missing state is
                  // read as a disconnect.
                  int profileState = intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0);
                  // Events for any device other than the tracked one are ignored.
                  if (device != null && device.equals(controller.device)) {
                     headsetCheck: {
                        if (profileState == 0) {
                           BluetoothHeadset headset = controller.headset;
                           boolean headsetConnected;
                           if (headset != null) {
                              try {
                                 // 2 is STATE_CONNECTED. Any throw counts as not connected, so the
                                 // device is then reported lost.
                                 headsetConnected = headset.getConnectionState(device) == 2;
                              } catch (Throwable e) {
                                 headsetConnected = false;
                              }

                              // The headset profile still holds the device, so it stays available
                              if (headsetConnected) {
                                 break headsetCheck;
                              }
                           }

                           controller.logger.info("(AUDIO) A2DP Service disconnected for device " + DeviceNames.getDeviceName(device));
                           BluetoothAudioController.handleProfileConnected(controller, device, false);
                        }
                     }

                     // This runs for every profile state of the tracked device, including
                     // connected and the headset-still-connected break. The flag is set, and a
                     // fresh A2DP profile check is requested.
                     controller.scoIdle = true;
                     BluetoothAudioController.requestA2dpProfile(controller, device);
                  }
                  break;
               }
               default:
                  break;
            }
            return;
         }
         default: {
            String action = intent.getAction();
            BluetoothDevice device = (BluetoothDevice) IntentUtils.getParcelableExtra(intent, "android.bluetooth.device.extra.DEVICE", BluetoothDevice.class);
            // Only headset AUDIO_STATE_CHANGED intents for the tracked device are acted on.
            if (device != null && device.equals(controller.device)
                  && "android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED".equals(action)) {
               // The default 10 maps a missing extra to DISCONNECTED. 10, 11 and 12 are the
               // headset's audio disconnected, connecting and connected states.
               int audioState = intent.getIntExtra("android.bluetooth.profile.extra.STATE", 10);
               ConnectionState newState;
               switch (audioState) {
                  case 10:
                     newState = ConnectionState.DISCONNECTED;
                     break;
                  case 11:
                     newState = ConnectionState.CONNECTING;
                     break;
                  case 12:
                     newState = ConnectionState.CONNECTED;
                     break;
                  default:
                     newState = ConnectionState.UNKNOWN;
               }

               // The old state is read before setState so that listeners get the transition. Read
               // afterwards, it would already equal the new state.
               ConnectionState previousState = controller.state;
               controller.setState(newState);
               controller.dispatchToListeners(new DispatchLambda(this, device, 2, previousState));
               if (newState == ConnectionState.DISCONNECTED) {
                  ActionRunnable delayedAction = new ActionRunnable(21, this, device);
                  // On disconnect, the follow-up ActionRunnable runs on the dispatcher 1000 ms
                  // later, not at once.
                  controller.dispatcher.postDelayed(delayedAction, 1000);
               }
            }
            return;
         }
      }
   }
}
