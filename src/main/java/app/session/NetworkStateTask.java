/*
 * Applies a network connectivity change to a chat session: it refreshes the pause timestamp and
 * stores the new retry rank. When the connected state flips or the network is still down, it signs
 * in again or raises alerts. The session's isFirstRun flag is used as the last connected value
 * this task saw. A rank change triggers an account data refresh at the end, but both sign-in paths
 * return early and skip it.
 */
package app.session;

import android.os.SystemClock;

import app.geom.DebugLog;
import app.net.ClientSession;
import app.ui.ChatEventListener;
import app.ui.LogSink;
import app.ui.OnlineStateManager;

public final class NetworkStateTask implements Runnable {
    public final boolean allowPause;
    public final boolean connected;
    public final ChatSession client;
    public final int rank;
    public final String networkName;

    public NetworkStateTask(ChatSession client, boolean connected, int rank, String networkName, boolean allowPause) {
        this.client = client;
        this.connected = connected;
        this.rank = rank;
        this.networkName = networkName;
        this.allowPause = allowPause;
    }

    @Override
    public void run() {
        ChatSession client = this.client;
        OnlineStateManager manager = client.connectionState;
        long lastPausedAt = manager.lastStatusTime;
        // A zero lastStatusTime is left alone; a non-zero one is moved to now only when this
        // change reports connected and the stored state was disconnected.
        if (lastPausedAt != 0 && this.connected && !client.isFirstRun) {
            manager.lastStatusTime = SystemClock.elapsedRealtime();
        }

        ClientSession session = client.sessionProvider.get();
        int originalRank = session.getRank();
        session.setRetryDelay(this.rank);

        LogSink logger = client.logger;
        client.callManager.refresh();
        logger.info("Processing network state change");

        if (client.isFirstRun != this.connected) {
            DebugLog.logStateChange(new StringBuilder("Network ").append(this.networkName).append(" connection state changed to "),
                    this.connected ? "connected" : "disconnected", logger);
            client.isFirstRun = this.connected;
            DebugLog.notifyChange(128, client);

            ChatEventListener alertSink = client.alertSink;
            if (!this.connected) {
                if (manager.isPaused() || manager.isNetworkDown()) {
                    alertSink.isReady();
                }
            } else if (client.accountManager.getCurrent().isLoggedIn() && manager.isInteractive()) {
                if (manager.isNetworkDown()) {
                    alertSink.canRetry();
                    logger.info("Pause reconnect timer and sign in");
                    client.signInWithCurrentAccount();
                    return;
                }
            }
        } else if (manager.isInteractive() && manager.isNetworkDown() && !this.allowPause) {
            logger.info("Pause reconnect timer and sign in");
            client.signInWithCurrentAccount();
            return;
        }

        // originalRank was read before setRetryDelay, so this compares the old value with the new
        // one.
        if (originalRank != this.rank) {
            logger.info("Send new rank");
            client.refreshAccountData(false);
        }
    }
}
