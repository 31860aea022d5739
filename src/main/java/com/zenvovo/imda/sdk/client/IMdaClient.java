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
import com.zenvovo.imda.sdk.utils.secure.SecureString;

import java.util.Map;
import java.util.UUID;

/**
 * Client interface to IMDA application.
 * <p>
 * @see MdaClientFactory
 */
public interface IMdaClient {

    /**
     * Connects to MDA service and sets connection listener to receive connection event.
     * Asynchronous method.
     *
     * @param listener connection listener
     */
    void connect(IMdaServiceConnectionListener listener);

    /**
     * Disconnects from MDA service.
     */
    void disconnect();

    /**
     * Checks if connected to MDA.
     *
     * @return true if connected to MDA, false otherwise
     *
     * @see #connect(IMdaServiceConnectionListener)
     */
    boolean isConnected();

    /**
     * Asynchronous method that starts gathering notifications/messages for the currently authenticated user.
     * This method turns on data filtering and the logic of alarm adjudication.
     * An open critical alarm session is required before activating critical alarm session.
     * The purpose of this call is considered to be at the time of opening the critical alarm notification window.
     *
     * Since many users may open critical alarm popups at the same time for the same user,
     * a reference counter is implemented and incremented by every successive call to this method.
     *
     * Returns generated session UUID on success. Use this id to close critical alarm session by calling closeCriticalAlarmSession method.
     *
     * @return close alarm session UUID
     *
     * @throws MdaSdkException it might throws either:
     *          UserNotAuthenticated if there is no one authenticated user logged in
     *          AdjudicatorNotRegistered if app can not or is not allowed to act as an adjudicator app
     *
     * @see #closeCriticalAlarmSession(UUID sessionUuid)
     */
    UUID openCriticalAlarmSession() throws MdaSdkException;

    /**
     * Activates critical alarm session using close critical alarm session UUID.
     *
     * @return close alarm session interface
     *
     * @throws MdaSdkException it might throws either:
     *                  UserNotAuthenticated if there is no one authenticated user logged in
     *                  AdjudicatorNotRegistered if app can not or is not allowed to act as an adjudicator app
     */
    IMdaCriticalAlarmSession activateCriticalAlarmSession(UUID sessionUuid) throws MdaSdkException;

    /**
     * Asynchronous method which closes critical alarm session.
     *
     * @param sessionUuid close alarm session UUID
     *
     * @see #openCriticalAlarmSession()
     */
    void closeCriticalAlarmSession(UUID sessionUuid);

    /**
     * Gets current user identity if any is authenticated in MDA.
     *
     * @return user identity interface
     *
     * @throws MdaSdkException throws UserNotAuthenticated if there is no authenticated users
     *
     * @see IMdaUserIdentity
     */
    IMdaUserIdentity getUserIdentity() throws MdaSdkException;

    /**
     * Gets current user credentials if any is authenticated in MDA.
     *
     * @param credentialFields credential field IDs that requires their values to be returned in interface
     *
     * @return user credentials interface
     *
     * @throws MdaSdkException throws UserNotAuthenticated if there is no authenticated users
     *
     * @see IMdaUserCredentials
     */
    IMdaUserCredentials getUserCredentials(String... credentialFields) throws MdaSdkException;

    /**
     * Gets current user credentials if any is authenticated in MDA.
     *
     * @param credentialFields credential field IDs/Types that requires their values to be returned in interface
     *
     * @return user credentials interface
     *
     * @throws MdaSdkException throws UserNotAuthenticated if there is no authenticated users
     * @see IMdaUserCredentials
     */
    IMdaUserCredentials getUserCredentials(CredentialField... credentialFields);

    /**
     * Gets DTO used by Host Application to get user credentials from MDA.
     * Note: will also check that no one is authenticated in MDA.
     *
     * @return user credentials DTO returned by MDA
     *
     * @throws MdaSdkException throws UserNotAuthenticated if there is no authenticated users
     */
    IMdaUserCredentials getUserCredentials() throws MdaSdkException;

    /**
     * Asynchronous method which sends complete set of user credentials from Host Application to MDA.
     * After user authentication is complete and user credentials are obtained the Host Application must send them back to MDA
     * Replaces all existing user credentials that MDA is holding.
     *
     * @param credentialsFieldsListener user credentials
     */
    void setUserCredentials(Map<CredentialField, SecureString> credentialsFieldsListener);

    /**
     * Asynchronous method which sets callback to MDA service and starts subscription for the events.
     *
     * @param mdaEvent MDA events subset
     * @param mdaEventsListener callback object
     *
     * @throws MdaSdkException it throws exceptions when call fails
     *
     * @see MdaEvent
     * @see IMdaEventsListener
     */
    void subscribeForMdaEvent(MdaEvent mdaEvent, IMdaEventsListener mdaEventsListener) throws MdaSdkException;

    /**
     * Asynchronous method which sets callbacks to MDA and starts subscription for the events.
     *
     * @param mdaEventsListener callback object
     *
     * @see IMdaEventsListener
     */
    void subscribeForMdaEvents(IMdaEventsListener mdaEventsListener);

    /**
     * Removes subscription from all MDA events.
     */
    void unsubscribeFromMdaEvents();

    /**
     * Gets state of the MDA service.
     *
     * @return MDA state
     *
     * @throws MdaSdkException throws in case of connection problems
     */
    MdaState getMdaState() throws MdaSdkException;

    /**
     * Passes an external event to MDA for handling.
     *
     * @param externalEvent external event to be handled by MDA
     *
     * @throws MdaSdkException it throws exceptions when call fails
     */
    void handleExternalEvent(MdaSdk.ExternalEvent externalEvent) throws MdaSdkException;

    /**
     * Checks if host application is permitted to set user credentials.
     * Checks if host app is CMS app or system privileged app.
     *
     * @return check status
     */
    MdaSdkResult checkCanSetUserCredentials();

    /**
     * Writes log into MDA log file.
     *
     * @param severity log severity
     * @param message log message
     */
    void log(MdaLogSeverity severity, String message);

    /**
     * Gets MDA API version.
     *
     * @return MDA API version
     *
     * @throws MdaSdkException throws if error occurred during communication with MDA
     */
    long getServerApiVersion() throws MdaSdkException;
}
