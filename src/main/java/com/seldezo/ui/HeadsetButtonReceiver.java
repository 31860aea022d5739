/*
 * Turns headset and vendor button broadcasts into push-to-talk ButtonEvents on the event bus. It
 * needs both a PttController and an EventBus, and logs an error and returns if either is missing.
 * The device address starts as the current Hub device and is replaced by an address taken from the
 * extras when one is present. For the two handled actions, a state of 1 (press) or 2 (release)
 * comes from "extra_status" or is decoded from the vendor argument array. SOS and call-stop
 * buttons are handled directly there. A PttAction matching the device type is then built, and only
 * states 1 and 2 are posted.
 */
package com.seldezo.ui;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import actions.DefaultAction;
import actions.DellkingAction;
import actions.PlantronicsAction;
import actions.PttAction;
import app.AppHolder;
import app.Texts;
import bluetooth.BluetoothDeviceInfo;
import buttons.ButtonSource;
import buttons.ButtonState;
import buttons.DeviceType;
import buttons.PttMode;
import app.ui.CallController;
import common.Log;
import events.ButtonEvent;
import events.EventBus;
import ptt.Hub;
import ptt.PttController;
import sos.SosController;
import sources.Source;

public class HeadsetButtonReceiver extends BroadcastReceiver {

    @SuppressLint({"InlinedApi", "MissingPermission"})
    @Override
    public final void onReceive(Context context, Intent intent) {
        // This label prefixes each log line written by this receiver.
        String SOURCE_STG = "PTT RECEIVER";
        ButtonSource src = ButtonSource.Ptt1;

        PttController ptt = AppHolder.getPttController();
        if (ptt == null) {
            Log.get().error("(" + SOURCE_STG + ") No instance of " + PttController.class.getName() + " present to handle button press");
            return;
        }

        EventBus bus = Hub.getEventBus();
        if (bus == null) {
            Log.get().error("(" + SOURCE_STG + ") No instance of " + EventBus.class.getName() + " present to handle button press");
            return;
        }

        String action = intent.getAction();
        DeviceType dev = DeviceType.CodaWheel;
        String devAddr = Hub.getCurrentDevice().getDeviceId();
        // The default name is built from the "advanced_ptt_button" setting. A name reported by a
        // BluetoothDevice replaces it further down.
        String devName = "CODA " + AppHolder.getSettings().getString("advanced_ptt_button");
        PttMode mode = PttMode.HOLD_TO_TALK;

        // isFallback stays true unless the extras give a non-blank address, and it is passed on to
        // the action that is built.
        boolean isFallback = true;
        String specAddr = null;
        String specName = null;
        BaseBundle extras = intent.getExtras();
        if (extras != null) {
            // The "extra_address" string takes priority. The BluetoothDevice extra is read only
            // when that string is absent or blank.
            Object extra = extras.get("extra_address");
            if (!(extra instanceof String) || Texts.isBlank((String)extra))
                isFallback = true;
            else {
                specAddr = (String)extra;
                isFallback = false;
            }

            if (isFallback) {
                extra = extras.get(BluetoothDevice.EXTRA_DEVICE);
                if (extra instanceof BluetoothDevice) {
                    BluetoothDeviceInfo spec = new BluetoothDeviceInfo((BluetoothDevice)extra);
                    specAddr = spec.getAddress();
                    // A blank device address keeps the fallback, but the device name is still
                    // recorded.
                    isFallback = Texts.isBlank(specAddr);
                    specName = spec.getName();
                }
            }

            if (!isFallback)
                devAddr = specAddr;
        }

        if ("kr.co.enus.android.button.DEVICE".equals(action) ||
                BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT.equals(action)) {

            // A missing "extra_status" reads as 0, and only 0 sends the code down the
            // vendor-argument path.
            int state = intent.getIntExtra("extra_status", 0);
            if (state == 0) {
                // Might be Plantronics or Dellking
                if (extras != null) {
                    Object extra = extras.get(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_ARGS);
                    if (extra instanceof Object[]) {
                        Object[] values = (Object[])extra;
                        // The arguments must hold a String command followed by an Integer id, or
                        // nothing is decoded and state stays 0.
                        if (values.length > 1 && values[0] instanceof String && values[1] instanceof Integer) {
                            int id = (Integer)values[1];
                            dev = DeviceType.Dellking;
                            devName = "Dellking";
                            // TALK maps id 1 to state 1 (press) and id 0 to state 2 (release). Any
                            // other id gives 0, so no event is posted.
                            if ("TALK".equals(values[0])) {
                                // Standard Dellking talk button
                                state = (id == 1) ? 1 : ((id == 0) ? 2 : 0);
                            }
                            else if ("SOS".equals(values[0])) {
                                // If an SOS is already active, a press calls start with the
                                // hardware source and a release cancels it. With no SOS active,
                                // only a press starts one, for the current user. state stays 0, so
                                // no ButtonEvent follows.
                                boolean press = (id == 1);
                                SosController sos = ptt.getSosController();
                                if (sos.getActive() != null) {
                                    if (press)
                                        sos.start(Source.HARDWARE, null);
                                    else
                                        sos.cancel();
                                }
                                else if (press) {
                                    ptt.startSos(AppHolder.getConfig().getCurrentUser().getName(), dev);
                                }
                            }
                            else {
                                Log.get().debug("(" + SOURCE_STG + ") Bluetooth event " + values[0] + " " + id);
                                if ("BUTTON".equals(values[0])) {
                                    // While Svc.isInCall() is true, every BUTTON id is ignored.
                                    if (Svc.isInCall()) {
                                        Log.get().debug("(" + SOURCE_STG + ") Ignoring plantronics button #" + id + " (in a call)");
                                    } else {
                                        // id 2 posts a release in TOGGLE mode under the second
                                        // vendor device type. id 3 stops the call only when an
                                        // active Bluetooth device and a CallController both exist.
                                        // Any other id posts nothing.
                                        if (id == 2) {
                                            dev = DeviceType.Plantronics;
                                            devName = "Plantronics";
                                            state = 2;
                                            mode = PttMode.TOGGLE;
                                        } else if (id == 3) {
                                            if (AppHolder.getBluetooth().getActiveDevice() != null) {
                                                CallController call = AppHolder.getCallController();
                                                if (call != null)
                                                    call.stop();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // A non-blank name from the BluetoothDevice extra replaces both the default name and
            // the vendor names.
            if (!Texts.isBlank(specName))
                devName = specName;

            PttAction ptta;
            // The action class follows dev. Any type other than the default and the TALK/SOS
            // vendor type gets the third action class.
            if (dev == DeviceType.CodaWheel)
                ptta = new DefaultAction(devAddr, devName, mode, true, isFallback);
            else if (dev == DeviceType.Dellking)
                ptta = new DellkingAction(devAddr, devName, mode, true, isFallback);
            else
                ptta = new PlantronicsAction(devAddr, devName, mode, true, isFallback);

            // Any other state, such as after SOS handling or an unknown id, posts nothing.
            if (state == 1)
                bus.post(new ButtonEvent(ptta, ButtonState.PRESSED, src), null);
            else if (state == 2)
                bus.post(new ButtonEvent(ptta, ButtonState.RELEASED, src), null);
        }
    }
}
