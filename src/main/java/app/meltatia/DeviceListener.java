/*
 * Handles headset link callbacks by updating the flags shared through MeltatiaConnection,
 * scheduling reconnect tasks on its runner, and turning two numbered callbacks into push-to-talk
 * events. g marks the link connected, clears the stopped, restart and scan flags, and enables SDK
 * mode. j and l decide whether a failure or a disconnect gets a retry. f and i resolve an account
 * and pass a Ptt1 press or release to the PTT dispatcher. a and m only mark the link connected,
 * and the remaining callbacks do nothing.
 */
package app.meltatia;

import app.account2.Account2;
import app.account2.ButtonAction;
import app.account2.ButtonKey;
import app.account2.ButtonKeyDispatcher;
import app.headset.ButtonState;
import app.ui.LogSink;
import headset.j_2;

public final class DeviceListener implements j_2 {

    public final MeltatiaConnection connection;

    public DeviceListener(MeltatiaConnection connection) {
        this.connection = connection;
    }

    @Override public final void c() { }

    @Override public final void d() { }

    @Override public final void e() { }

    @Override
    public final void g() {
        MeltatiaConnection connection = this.connection;
        // Clearing stopped here means a later disconnect counts as unrequested and schedules a
        // reconnect, unless stopped is set again before then.
        connection.stopped = false;
        connection.restartPending = false;
        connection.scanPending = false;
        LogSink logger = connection.logger;
        if (logger != null) {
            logger.info("(BLUEPARROTT) Connected, enabling the SDK mode");
        }
        connection.setConnected(true);
        connection.sdk().v();
    }

    @Override
    public final void j(int reason) {
        MeltatiaConnection connection = this.connection;
        // Failures that arrive when the connection is not started are dropped, so they never
        // schedule a retry.
        if (!connection.started) {
            return;
        }
        LogSink logger = connection.logger;
        if (logger != null) {
            logger.error("(BLUEPARROTT) Failed to connect (" + reason + ")");
        }
        // The first reason-10 failure sets scanPending and updates the connection at once. A
        // second one before g clears the flag falls through to the delayed retry.
        if (reason == 10 && !connection.scanPending) {
            connection.scanPending = true;
            connection.updateConnection();
            return;
        }
        // A pending restart suppresses this retry, so only one restart path runs at a time.
        if (!connection.restartPending) {
            // try again after a short delay
            MeltatiaTask task = new MeltatiaTask(connection, 6);
            connection.runner.postDelayed(task, 500);
        }
    }

    @Override
    public final void l() {
        MeltatiaConnection connection = this.connection;
        LogSink logger = connection.logger;
        if (logger != null) {
            logger.info("(BLUEPARROTT) Disconnected");
        }
        // restartPending is cleared even for a link that never connected, before the early return
        // below.
        connection.restartPending = false;
        // A repeated disconnect callback stops here, because the first one already marked the link
        // disconnected.
        if (!connection.isConnected()) {
            return;
        }
        connection.setConnected(false);
        // The stopped flag is used once: a requested disconnect consumes it and gets no reconnect.
        if (connection.stopped) {
            connection.stopped = false;
            return;
        }
        // the disconnect was not requested, so schedule a reconnect
        MeltatiaTask task = new MeltatiaTask(connection, 5);
        connection.runner.postDelayed(task, 2000);
    }

    @Override public final void b(int value) { }

    @Override public final void h(int value) { }

    @Override public final void i(int value) {
        MeltatiaConnection connection = this.connection;
        connection.setConnected(true);
        // PTT events are only forwarded while the SDK handles the device
        if (connection.deviceMode != DeviceMode.HandledBySdk) {
            return;
        }
        // With no current device, the button state is used only while buttons are being added.
        // Otherwise the event is dropped.
        Account2 account = connection.resolveCurrentDevice();
        if (account == null) {
            boolean appending = connection.buttonsAdding;
            if (appending) {
                account = connection.getButtonState();
            } else {
                account = null;
            }
            if (account == null) {
                return;
            }
        }
        // If no dispatcher is available, the event is silently dropped.
        ButtonKeyDispatcher dispatcher = (ButtonKeyDispatcher) connection.getPttKeyProcessor().get();
        if (dispatcher == null) {
            return;
        }
        // i reports a release and f reports a press, both for the same Ptt1 key and resolved
        // account.
        ButtonState state = new ButtonState(account, ButtonAction.RELEASED, ButtonKey.Ptt1);
        dispatcher.handleEvent(state, null);
    }

    @Override public final void f(int value) {
        MeltatiaConnection connection = this.connection;
        connection.setConnected(true);
        // PTT events are only forwarded while the SDK handles the device
        if (connection.deviceMode != DeviceMode.HandledBySdk) {
            return;
        }
        Account2 account = connection.resolveCurrentDevice();
        if (account == null) {
            boolean appending = connection.buttonsAdding;
            if (appending) {
                account = connection.getButtonState();
            } else {
                account = null;
            }
            if (account == null) {
                return;
            }
        }
        ButtonKeyDispatcher dispatcher = (ButtonKeyDispatcher) connection.getPttKeyProcessor().get();
        if (dispatcher == null) {
            return;
        }
        ButtonState state = new ButtonState(account, ButtonAction.PRESSED, ButtonKey.Ptt1);
        dispatcher.handleEvent(state, null);
    }

    @Override public final void k(int value) { }

    @Override public final void a(int value) { this.connection.setConnected(true); }

    @Override public final void m(int value) { this.connection.setConnected(true); }

    @Override public final void n(int value) { }
}
