/*
 * Hands out Critical Alarm sessions typed as the public interface while the implementing class
 * stays package-private; the private constructor leaves only the static method.
 */
package com.zenvovo.imda.sdk.notifications;

import android.content.Context;

import java.util.UUID;

/**
 * Creates instances of IMdaCriticalAlarmSession.
 */
public class MdaCriticalAlarmSessionFactory {

    private MdaCriticalAlarmSessionFactory() {
    }

    public static IMdaCriticalAlarmSession create(UUID sessionUuid, Context context) {
        return new MdaCriticalAlarmSession(sessionUuid, context);
    }
}
