/*
 * Ties one Critical Alarm session to an activity's lifecycle. onStart reads the session UUID from
 * the launching intent and asks the SDK client to activate it, while onFinish and onDestroy close
 * whatever session is held. The held session and the optional failure listener are the shared
 * state: activation stores the session the client returns, and closing drops it to null so a later
 * close does nothing.
 */
package com.zenvovo.imda.sdk.notifications;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvovo.imda.sdk.client.IMdaClient;
import com.zenvovo.imda.sdk.client.MdaClientManager;
import com.zenvovo.imda.sdk.client.MdaClientOperation;
import com.zenvovo.imda.sdk.common.MdaSdkResult;
import com.zenvovo.imda.sdk.exceptions.MdaSdkException;
import com.zenvovo.imda.sdk.utils.logger.MdaSdkLogger;

import java.util.UUID;

public class MdaCriticalAlarmActivityDelegate {

    @NonNull
    private Context mAppContext;
    @Nullable
    private IMdaCriticalAlarmSession mMdaCriticalAlarmSession;
    @Nullable
    private MdaClientOperation.IMdaFailureOperationRunnable mMdaFailureOperationRunnable;

    public MdaCriticalAlarmActivityDelegate(Context appContext) {
        mAppContext = appContext;
    }

    private void activateCriticalAlarmSession(Intent intent) {
        if (intent == null) {
            return;
        }

        // The extra must be a UUID; a non-null value of another type makes this cast throw
        // ClassCastException, while an absent extra gives null and ends activation quietly.
        final UUID sessionUuid = (UUID) intent.getSerializableExtra("MDA_EXTRA_CRITICAL_ALARM_SESSION_ID");
        if (sessionUuid == null) {
            return;
        }

        // Starting again with the same intent would otherwise activate the same session twice, so
        // a held session with a matching UUID is kept as it is.
        if (mMdaCriticalAlarmSession != null && sessionUuid.equals(mMdaCriticalAlarmSession.getUuid())) {
            MdaSdkLogger.i("Critical Alarm: #3 : Skipped Critical Alarm session activation as the session has already been activated.");
            return;
        }

        MdaClientManager.getInstance(mAppContext)
                .call(new MdaClientOperation.IMdaOperationRunnable() {
                    @Override
                    public void run(IMdaClient client) throws MdaSdkException {
                        // The field is set only when the client call returns without throwing.
                        mMdaCriticalAlarmSession = client.activateCriticalAlarmSession(sessionUuid);
                        MdaSdkLogger.i("Critical Alarm: #3 : Critical Alarm session activation succeeded");
                    }
                })
                .timeout(500L)
                .onFailure(new MdaClientOperation.IMdaFailureOperationRunnable() {
                    @Override
                    public void run(MdaSdkResult result) {
                        MdaSdkLogger.i("Critical Alarm: #3 : Failed to activate Critical Alarm session. Error: " + result.name());
                        // The listener is optional; without one, a failure is only logged.
                        if (mMdaFailureOperationRunnable != null) {
                            mMdaFailureOperationRunnable.run(result);
                        }
                    }
                })
                .run();
    }

    public void closeCriticalAlarmSession() {
        if (mMdaCriticalAlarmSession == null) {
            return;
        }

        MdaSdkLogger.i("Critical Alarm: #4 : Closing Critical Alarm session");
        mMdaCriticalAlarmSession.close();
        // Nulling after close makes repeated calls, for example from both onFinish and onDestroy,
        // do nothing.
        mMdaCriticalAlarmSession = null;
    }

    public void onDestroy() {
        closeCriticalAlarmSession();
    }

    public void onFinish() {
        closeCriticalAlarmSession();
    }

    public void onStart(Intent intent) {
        activateCriticalAlarmSession(intent);
    }

    public void setOnAlarmSessionActivationFailedListener(MdaClientOperation.IMdaFailureOperationRunnable failureOperationRunnable) {
        mMdaFailureOperationRunnable = failureOperationRunnable;
    }

}
