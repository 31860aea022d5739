/*
 * Carries a server object as event type 15.
 */
package app.event;

import core.Server;

public final class ServerEvent extends BaseEvent {
    public final Server server;

    public ServerEvent(Server server) {
        super(15);
        this.server = server;
    }
}
