package com.zenvovo.imda.sdk.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.zenvovo.imda.sdk.MdaSdk;
import com.zenvovo.imda.sdk.MdaServiceValidator;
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
import com.zenvovo.imda.sdk.notifications.MdaCriticalAlarmSessionFactory;
import com.zenvovo.imda.sdk.utils.logger.MdaSdkLogger;
import com.zenvovo.imda.sdk.utils.secure.SecureString;
import com.zenvovo.imda.sdk.utils.secure.SecureStringsManager;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Bound-service client for MDA. Most calls check the connection first and raise MdaSdkException
 * unchecked through sneakyThrow, even where the method does not declare it.
 */
class MdaClient implements IMdaClient {

    /**
     * Set only from the bindService result in connect and cleared by disconnect. On its own it
     * does not mean the binder has arrived.
     */
    private boolean mServiceBound = false;

    private IMdaServiceConnectionListener mServiceConnectionListener;
    private MdaServiceConnection mServiceConnection;

    private Context mContext;

    public MdaClient(Context context) {
        if (context == null) {
            throw new InvalidParameterException("context parameter is null");
        }

        mContext = context;
        mServiceConnection = new MdaServiceConnection();

        MdaSdkLogger.i("MdaClient instantiated, client SDK version: " + MdaSdk.getVersionName());
    }

    /**
     * Throws MdaSdkException (without declaring it) if the client is not connected to MDA.
     */
    private void checkConnection() {
        if (!isConnected()) {
            // sneakyThrow never returns. Its RuntimeException return type only lets this line use
            // throw, while the MdaSdkException itself propagates.
            throw sneakyThrow(new MdaSdkException(MdaSdkResult.noConnectionToService, "Client not connected to MDA"));
        }
    }

    private void notifyConnectionFailed(MdaSdkResult connectionError) {
        // Failure callbacks always reach the listener later on the main thread, never inside
        // connect. The field is read when the post runs, so a disconnect in between drops the
        // callback.
        MdaSdkCore.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mServiceConnectionListener != null) {
                    mServiceConnectionListener.onConnectionFailed(connectionError);
                }
            }
        });
    }


    /**
     * Asynchronous method that starts gathering notifications/messages for the currently authenticated user.
     * This method turns on data filtering and the logic of alarm adjudication.
     * An open critical alarm session is required before activating critical alarm session.
     * The purpose of this call is considered to be at the time of opening the critical alarm notification window.
     * <p>
     * Since many users may open critical alarm popups at the same time for the same user,
     * a reference counter is implemented and incremented by every successive call to this method.
     * <p>
     * Returns generated session UUID on success. Use this id to close critical alarm session by calling closeCriticalAlarmSession method.
     *
     * @see #closeCriticalAlarmSession(UUID sessionUuid)
     */
    @Override
    public UUID openCriticalAlarmSession() throws MdaSdkException {
        checkConnection();
        return mServiceConnection.openCriticalAlarmSession();
    }

    /**
     * Activates critical alarm session using close critical alarm session UUID.
     *
     * @see #openCriticalAlarmSession()
     */
    @Override
    public IMdaCriticalAlarmSession activateCriticalAlarmSession(UUID sessionUuid) throws MdaSdkException {
        // The argument is checked before the connection, so a null id gives
        // InvalidParameterException even while disconnected.
        if (sessionUuid == null) {
            throw new InvalidParameterException("sessionUuid parameter is null");
        }
        checkConnection();
        mServiceConnection.activateCriticalAlarmSession(sessionUuid);
        // The session object is built only after the service call returns; if that call throws, no
        // session object is created.
        return MdaCriticalAlarmSessionFactory.create(sessionUuid, mContext);
    }

    /**
     * Asynchronous method which closes critical alarm session.
     *
     * @see #openCriticalAlarmSession()
     */
    @Override
    public void closeCriticalAlarmSession(UUID sessionUuid) {
        if (sessionUuid == null) {
            throw new InvalidParameterException("sessionUuid parameter is null");
        }
        checkConnection();
        mServiceConnection.closeCriticalAlarmSession(sessionUuid);
    }

    @Override
    public void connect(IMdaServiceConnectionListener listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener parameter is null");
        }

        MdaSdkLogger.i("Connecting to IdentityService provider, SDK version: " + MdaSdk.getVersionName());

        mServiceConnectionListener = listener;
        // The service connection gets the new listener before the already-connected check, so
        // later connection events go to the latest caller.
        mServiceConnection.setServiceConnectionListener(mServiceConnectionListener);

        // When already connected, onConnected is still posted rather than called directly,
        // matching the timing of a fresh bind.
        if (isConnected()) {
            MdaSdkLogger.i("Already bound to MDA service");
            MdaSdkCore.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mServiceConnectionListener != null) {
                        mServiceConnectionListener.onConnected();
                    }
                }
            });
            return;
        }

        try {
            MdaSdkLogger.i("Initiating connection to MdaIdentityService");

            final ComponentName componentName = MdaServiceValidator.getServiceComponentName(mContext);
            // A missing provider is reported through the listener, not thrown.
            if (componentName == null) {
                notifyConnectionFailed(MdaSdkResult.noServiceProviderInstalled);
                return;
            }

            Intent serviceIntent = new Intent();
            serviceIntent.setPackage(mContext.getPackageName());
            serviceIntent.setComponent(componentName);
            // The service is also started, so its lifetime is not tied to this binding alone and
            // unbinding does not by itself stop it.
            mContext.startService(serviceIntent);
            // True only means the bind was accepted. isConnected stays false until the service
            // connection reports the binder.
            mServiceBound = mContext.bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
            MdaSdkLogger.i("MdaIdentityService binding result: " + mServiceBound);

            if (!mServiceBound) {
                notifyConnectionFailed(MdaSdkResult.serviceBindingFailed);
            }
        } catch (Exception e) {
            MdaSdkLogger.x("SecurityException: can't bind to  AIDL MDA Service, check permission in Manifest", e);
            notifyConnectionFailed(MdaSdkResult.exceptionConnectingToService);
        }
    }

    /**
     * Unbinds service if it is bound.
     */
    @Override
    public void disconnect() {
        // When not connected, unbindService is called only if a bind is still held, and the
        // listener is still detached and secure strings are freed.
        if (!isConnected()) {
            MdaSdkLogger.i("MDA client is not connected to MDA");
            if (mServiceBound) {
                mServiceBound = false;
                mContext.unbindService(mServiceConnection);
            }
            mServiceConnectionListener = null;
            mServiceConnection.setServiceConnectionListener(null);
            SecureStringsManager.getInstance().freeUpSecureStrings();
            return;
        }

        // The flag is cleared first so isConnected is already false during teardown. Events are
        // unsubscribed and the listener detached before the binding is dropped.
        mServiceBound = false;
        mServiceConnection.unsubscribeFromMdaEvents();
        mServiceConnectionListener = null;
        mServiceConnection.setServiceConnectionListener(null);

        mContext.unbindService(mServiceConnection);
        SecureStringsManager.getInstance().freeUpSecureStrings();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();

        // Frees secure strings if the client is collected without a disconnect call.
        SecureStringsManager.getInstance().freeUpSecureStrings();
    }

    /**
     * Checks if connected to MDA.
     *
     * @see #connect(IMdaServiceConnectionListener listener)
     */
    @Override
    public boolean isConnected() {
        // Both are required because bindService can succeed well before the binder is delivered.
        return mServiceBound && mServiceConnection.isServiceConnected();
    }

    /**
     * Gets DTO with authenticated user details.
     *
     * @see IMdaUserIdentity
     */
    @Override
    public IMdaUserIdentity getUserIdentity() {
        checkConnection();

        return mServiceConnection.getUserIdentity();
    }

    /**
     * Asynchronous method which sends complete set of user credentials from Host Application to MDA.
     * After user authentication is complete and user credentials are obtained the Host Application must send them back to MDA
     * Replaces all existing user credentials that MDA is holding.
     *
     * @see Map<CredentialField, SecureString>
     */
    @Override
    public void setUserCredentials(Map<CredentialField, SecureString> credentialsFieldsListener) {
        if (credentialsFieldsListener == null) {
            throw new InvalidParameterException("credentials parameter is null");
        }
        checkConnection();

        // Fields are keyed by string id. Two fields sharing an id collapse into one entry, and the
        // later one in iteration order wins.
        HashMap<String, SecureString> credentials = new HashMap<>();
        for (Map.Entry<CredentialField, SecureString> credentialEntry : credentialsFieldsListener.entrySet()) {
            credentials.put(credentialEntry.getKey().getId(), credentialEntry.getValue());
        }
        mServiceConnection.setUserCredentials(credentials);
        // Freed after the values have been handed to the service connection, not before.
        SecureStringsManager.getInstance().freeUpSecureStrings();
    }

    /**
     * Gets DTO used by Host Application to get user credentials from MDA.
     * Note: will also check that no one is authenticated in MDA.
     *
     * @throws MdaSdkException throws UserNotAuthenticated if there is no authenticated users
     */
    @Override
    public IMdaUserCredentials getUserCredentials() {
        checkConnection();
        // Freed before the fetch, not after, so this call does not release the strings behind the
        // credentials it returns.
        SecureStringsManager.getInstance().freeUpSecureStrings();

        return new MdaUserCredentials(mServiceConnection.getUserCredentials());
    }

    /**
     * Asynchronous method which sets callback to MDA and starts subscription for the events.
     *
     * @see IMdaEventsListener
     */
    @Override
    public void subscribeForMdaEvents(IMdaEventsListener listener) {
        if (listener == null) {
            throw new InvalidParameterException("listener parameter is null");
        }

        checkConnection();
        mServiceConnection.subscribeForMdaEvents(listener);
    }

    /**
     * Asynchronous method which sets callback to MDA service and starts subscription for MDA events.
     *
     * @see MdaEvent
     * @see IMdaEventsListener
     */
    @Override
    public void subscribeForMdaEvent(MdaEvent mdaEvent, IMdaEventsListener listener) {
        if (mdaEvent == null) {
            throw new InvalidParameterException("event parameter is null");
        }

        if (listener == null) {
            throw new InvalidParameterException("listener parameter is null");
        }

        checkConnection();
        mServiceConnection.subscribeForMdaEvent(mdaEvent, listener);
    }

    @Override
    public void unsubscribeFromMdaEvents() {
        // Runs without a connection check; disconnect calls the same unsubscribe while still
        // bound.
        mServiceConnection.unsubscribeFromMdaEvents();
        SecureStringsManager.getInstance().freeUpSecureStrings();
    }

    /**
     * Gets MDA state.
     * See MdaState for detailed description.
     *
     * @see MdaState
     */
    @Override
    public MdaState getMdaState() throws MdaSdkException {
        checkConnection();
        return mServiceConnection.getMdaState();
    }

    /**
     * Passes an external event to MDA for handling.
     *
     * @param externalEvent external event to be handled by MDA
     *
     * @throws MdaSdkException it throws exceptions when call fails
     */
    @Override
    public void handleExternalEvent(MdaSdk.ExternalEvent externalEvent) throws MdaSdkException {
        if (externalEvent == null) {
            throw new InvalidParameterException("externalEvent parameter is null");
        }

        checkConnection();
        mServiceConnection.handleExternalEvent(externalEvent);
    }

    /**
     * Checks if host application is permitted to set user credentials.
     * Checks if host app is CMS app or system privileged app.
     *
     * @return check status
     */
    @Override
    public MdaSdkResult checkCanSetUserCredentials() {
        try {
            // checkConnection() throws MdaSdkException without declaring it; this lets the catch clause compile
            if (false) {
                throw (MdaSdkException) null;
            }
            checkConnection();
        } catch (MdaSdkException e) {
            MdaSdkLogger.x(e);
            // A missing connection becomes a result code here instead of an exception.
            return MdaSdkResult.exceptionOnSdkClientSide;
        }

        return mServiceConnection.checkCanSetUserCredentials();
    }

    /**
     * Gets user credentials DTO used by Host Application to set/get user credentials from MDA.
     *
     * @param credentialFields credential field IDs that were included into DTO
     *
     * @see IMdaUserCredentials
     */
    @Override
    public IMdaUserCredentials getUserCredentials(CredentialField... credentialFields) {
        checkConnection();

        List<String> credentialIdList = new ArrayList<>();
        // An empty array passes an empty id list. A null array throws NullPointerException here.
        for (CredentialField credentialField : credentialFields) {
            credentialIdList.add(credentialField.getId());
        }

        // As with the other overloads, freeing happens before the fetch so the returned
        // credentials are not affected.
        SecureStringsManager.getInstance().freeUpSecureStrings();

        return new MdaUserCredentials(mServiceConnection.getUserCredentials(credentialIdList.toArray(new String[0])));
    }

    @Override
    public IMdaUserCredentials getUserCredentials(String... credentialFields) {
        checkConnection();

        SecureStringsManager.getInstance().freeUpSecureStrings();

        // The ids are passed through unchanged, with no null or conversion handling.
        return new MdaUserCredentials(mServiceConnection.getUserCredentials(credentialFields));
    }


    @Override
    public void log(MdaLogSeverity severity, String message) {
        // Null arguments always throw, even though the message is dropped anyway when
        // disconnected.
        if (message == null) {
            throw new InvalidParameterException("message parameter is null");
        }

        if (severity == null) {
            throw new InvalidParameterException("severity parameter is null");
        }

        try {
            // checkConnection() throws MdaSdkException without declaring it; this lets the catch clause compile
            if (false) {
                throw (MdaSdkException) null;
            }
            checkConnection();
        } catch (MdaSdkException e) {
            // When not connected, the message is silently discarded.
            return;
        }

        mServiceConnection.log(severity, message);
    }


    @Override
    public long getServerApiVersion() throws MdaSdkException {
        checkConnection();
        return mServiceConnection.getServerVersion();
    }

    /**
     * Rethrows any throwable without requiring it to be declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so the compiler requires no
        // declaration. Because the cast is erased, the original checked exception is what
        // propagates.
        throw (T) thrown;
    }
}
