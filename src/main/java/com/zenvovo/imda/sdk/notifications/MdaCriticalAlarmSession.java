/*
 * Client-side handle for one Critical Alarm session identified by a UUID. Closing sends a single
 * close request for that UUID through the SDK client with a 5000 ms timeout, and a failed request
 * is only logged. A flag makes close act once, whether it is reached from an explicit call or from
 * finalize when the object is garbage-collected.
 */
package com.zenvovo.imda.sdk.notifications;

import android.content.Context;

import com.zenvovo.imda.sdk.client.IMdaClient;
import com.zenvovo.imda.sdk.client.MdaClientManager;
import com.zenvovo.imda.sdk.client.MdaClientOperation;
import com.zenvovo.imda.sdk.common.MdaSdkResult;
import com.zenvovo.imda.sdk.utils.logger.MdaSdkLogger;

import java.util.UUID;

class MdaCriticalAlarmSession implements IMdaCriticalAlarmSession {

    private final UUID mSessionUuid;
    private final Context mContext;
    /**
     * Set on the first close and never cleared, so this object cannot send a second close request.
     */
    private boolean mSessionCloseTriggered = false;

    public MdaCriticalAlarmSession(UUID sessionUuid, Context context) {
        mSessionUuid = sessionUuid;
        mContext = context;
    }

    /**
     * The method closes the Critical Alarm session.
     */
    @Override
    public void close() {
        if (mSessionCloseTriggered) {
            return;
        }

        // Set before the request is issued, so a second close, including one from finalize,
        // returns early.
        mSessionCloseTriggered = true;

        final UUID finalSessionUuid = mSessionUuid;
        MdaClientManager.getInstance(mContext)
                .call(new MdaClientOperation.IMdaOperationRunnable() {
                    @Override
                    public void run(IMdaClient client) {
                        client.closeCriticalAlarmSession(finalSessionUuid);
                    }
                })
                .timeout(5000L)
                .onFailure(new MdaClientOperation.IMdaFailureOperationRunnable() {
                    @Override
                    public void run(MdaSdkResult result) {
                        MdaSdkLogger.e("Failed to close CriticalAlarmSession: " + mSessionUuid.toString() + ". Error: " + result.name());
                    }
                })
                .run();
    }

    /**
     * Calls close after the superclass finalizer, so a session dropped without being closed still
     * gets one close request unless close already ran.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        close();
    }

    /**
     * Returns Critical Alarm session ID.
     *
     * @return Requested session ID.
     */
    @Override
    public UUID getUuid() {
        return mSessionUuid;
    }
}
