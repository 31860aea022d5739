/*
 * Wraps a TCP connection so batch sends report back to an owning connection: each send is logged
 * and can set an error code on the owner.
 */
package app.session;

import java.util.List;

import app.net.Connection2;
import app.net.TcpConnection;

public final class ConnectionWrapper extends TcpConnection {
    public final SnConnection owner;

    public ConnectionWrapper(SnConnection owner, Connection2 connection) {
        super(connection);
        this.owner = owner;
    }

    @Override
    public int sendBatch(List list, boolean no_active_check) {
        SnConnection owner = this.owner;
        // The caller's flag is replaced by the owner's keepAlive value.
        int result = super.sendBatch(list, owner.keepAlive);
        owner.context.getLogger().info("(SN) Connection result " + result);
        if (result != 0 && list != null && this.connected) {
            owner.errorCode = 35;
        }
        return result;
    }
}
