/*
 * Implements IMdaClient without ever connecting, and reports a fixed MdaSdkResult, given at
 * construction, as the reason. connect posts onConnectionFailed with that reason through
 * MdaSdkCore.runOnMainThread, isConnected is always false, checkCanSetUserCredentials returns the
 * reason, and disconnect, log, unsubscribeFromMdaEvents and closeCriticalAlarmSession do nothing.
 * Every other method throws MdaSdkException with result failure and a message naming the stored
 * reason. Methods that declare no checked exception throw it through sneakyThrow.
 */
package com.zenvovo.imda.sdk.client;

import com.zenvovo.imda.sdk.MdaSdk;
import com.zenvovo.imda.sdk.client.callbacks.IMdaEventsListener;
import com.zenvovo.imda.sdk.client.callbacks.IMdaServiceConnectionListener;
import com.zenvovo.imda.sdk.common.CredentialField;
import com.zenvovo.imda.sdk.common.MdaEvent;
import com.zenvovo.imda.sdk.common.MdaLogSeverity;
import com.zenvovo.imda.sdk.common.MdaSdkResult;
import com.zenvovo.imda.sdk.common.MdaState;
import com.zenvovo.imda.sdk.exceptions.MdaSdkException;
import com.zenvovo.imda.sdk.models.IMdaUserCredentials;
import com.zenvovo.imda.sdk.models.IMdaUserIdentity;
import com.zenvovo.imda.sdk.notifications.IMdaCriticalAlarmSession;
import com.zenvovo.imda.sdk.utils.logger.MdaSdkLogger;
import com.zenvovo.imda.sdk.utils.secure.SecureString;

import java.util.Map;
import java.util.UUID;

class MdaStubClient implements IMdaClient {

    /**
     * Returned by checkCanSetUserCredentials and passed to onConnectionFailed; the throwing
     * methods use failure as their result and mention this reason only in the message.
     */
    private MdaSdkResult mCommonFailureReason;

    public MdaStubClient(MdaSdkResult reason) {
        MdaSdkLogger.w("Created stub MdaClient instance. Reason: " + reason);
        mCommonFailureReason = reason;
    }

    private String getFailureReasonMessage() {
        return "MdaClient error: " + mCommonFailureReason;
    }

    @Override
    public void connect(final IMdaServiceConnectionListener finalCallback) {
        MdaSdkCore.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                finalCallback.onConnectionFailed(mCommonFailureReason);
            }
        });
    }

    @Override
    public void disconnect() {
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public long getServerApiVersion() throws MdaSdkException {
        throw new MdaSdkException(MdaSdkResult.failure, getFailureReasonMessage());
    }

    @Override
    public void log(MdaLogSeverity logSeverity, String message) {
    }

    @Override
    public void setUserCredentials(Map<CredentialField, SecureString> credentials) {
        // The method declares no checked exception, so the MdaSdkException is caught and rethrown
        // through sneakyThrow; getUserCredentials(fields) and subscribeForMdaEvents work the same
        // way.
        try {
            throw new MdaSdkException(MdaSdkResult.failure, getFailureReasonMessage());
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public MdaSdkResult checkCanSetUserCredentials() {
        // Returns the construction reason itself rather than failure, unlike the throwing methods.
        return mCommonFailureReason;
    }

    @Override
    public IMdaUserCredentials getUserCredentials() throws MdaSdkException {
        // Throws at once for every overload, whatever fields are asked for.
        throw new MdaSdkException(MdaSdkResult.failure, getFailureReasonMessage());
    }

    @Override
    public IMdaUserCredentials getUserCredentials(CredentialField... fields) {
        try {
            throw new MdaSdkException(MdaSdkResult.failure, getFailureReasonMessage());
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public IMdaUserCredentials getUserCredentials(String... customFields) throws MdaSdkException {
        throw new MdaSdkException(MdaSdkResult.failure, getFailureReasonMessage());
    }

    @Override
    public void subscribeForMdaEvents(IMdaEventsListener eventsListener) {
        try {
            throw new MdaSdkException(MdaSdkResult.failure, getFailureReasonMessage());
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void unsubscribeFromMdaEvents() {
    }

    @Override
    public void subscribeForMdaEvent(MdaEvent mdaEvent, IMdaEventsListener eventsListener) throws MdaSdkException {
        throw new MdaSdkException(MdaSdkResult.failure, getFailureReasonMessage());
    }

    @Override
    public MdaState getMdaState() throws MdaSdkException {
        throw new MdaSdkException(MdaSdkResult.failure, getFailureReasonMessage());
    }

    @Override
    public UUID openCriticalAlarmSession() throws MdaSdkException {
        throw new MdaSdkException(MdaSdkResult.failure, getFailureReasonMessage());
    }

    @Override
    public IMdaCriticalAlarmSession activateCriticalAlarmSession(final UUID sessionUUID) throws MdaSdkException {
        throw new MdaSdkException(MdaSdkResult.failure, getFailureReasonMessage());
    }

    @Override
    public void closeCriticalAlarmSession(final UUID sessionUUID) {
    }

    @Override
    public IMdaUserIdentity getUserIdentity() throws MdaSdkException {
        throw new MdaSdkException(MdaSdkResult.failure, getFailureReasonMessage());
    }

    @Override
    public void handleExternalEvent(final MdaSdk.ExternalEvent externalEvent) throws MdaSdkException {
        throw new MdaSdkException(MdaSdkResult.failure, getFailureReasonMessage());
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
