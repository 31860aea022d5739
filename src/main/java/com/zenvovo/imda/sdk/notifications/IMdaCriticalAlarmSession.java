package com.zenvovo.imda.sdk.notifications;

import java.util.UUID;

/**
 * A session stays open on the service until close() is called.
 */
public interface IMdaCriticalAlarmSession {

    /**
     * The method closes the Critical Alarm session.
     */
    void close();

    /**
     * @return Critical Alarm session ID.
     */
    UUID getUuid();

}
