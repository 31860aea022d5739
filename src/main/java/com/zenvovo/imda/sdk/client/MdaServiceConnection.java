/*
 * Wraps the AIDL identity service binder as an Android ServiceConnection. onServiceConnected
 * stores the binder, reads the server API version and re-registers the event callback. The public
 * methods forward requests through AidlSafeRoutine, turn the numeric result codes into
 * MdaSdkResult values and throw MdaSdkException for anything other than success. The stored
 * version decides which calls are made: below 3, credentials come back as a Map, and from 3
 * through a Bundle; critical-alarm calls need 4 and external events need 5. Event listeners are
 * kept locally in two collections, and one remote callback fans each event out to them.
 */
package com.zenvovo.imda.sdk.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.zenvovo.imda.sdk.MdaSdk;
import com.zenvovo.imda.sdk.aidl.IMdaEventCallback;
import com.zenvovo.imda.sdk.aidl.IMdaIdentityService;
import com.zenvovo.imda.sdk.client.callbacks.IMdaEventsListener;
import com.zenvovo.imda.sdk.client.callbacks.IMdaServiceConnectionListener;
import com.zenvovo.imda.sdk.common.MdaEvent;
import com.zenvovo.imda.sdk.common.MdaLogSeverity;
import com.zenvovo.imda.sdk.common.MdaSdkResult;
import com.zenvovo.imda.sdk.common.MdaState;
import com.zenvovo.imda.sdk.common.MdaUserInfo;
import com.zenvovo.imda.sdk.exceptions.MdaSdkException;
import com.zenvovo.imda.sdk.exceptions.MdaSdkInternalException;
import com.zenvovo.imda.sdk.models.IMdaUserIdentity;
import com.zenvovo.imda.sdk.utils.AidlSafeRoutine;
import com.zenvovo.imda.sdk.utils.logger.MdaSdkLogger;
import com.zenvovo.imda.sdk.utils.secure.SecureString;
import com.zenvovo.imda.sdk.utils.secure.SecureStringsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class MdaServiceConnection implements ServiceConnection {

    /**
     * Version assumed until the server reports its own, and restored when reading it fails.
     */
    private final static int DEFAULT_SERVICE_VERSION_FOR_COMMUNICATION = 2;

    private IMdaIdentityService mBoundServiceInterface;
    /**
     * Compared against 3, 4 and 5 to pick or refuse calls; it stays 2 until onServiceConnected has
     * read the server version.
     */
    private long mServiceVersion = DEFAULT_SERVICE_VERSION_FOR_COMMUNICATION;

    private IMdaServiceConnectionListener mServiceConnectionListener;

    /**
     * Listeners for every event; subscribeForMdaEvents(listener) keeps this list free of
     * duplicates.
     */
    private List<IMdaEventsListener> mMdaAllEventListeners = new ArrayList<>();
    /**
     * Listeners per event; these lists have no duplicate check, so adding the same listener twice
     * for one event delivers that event to it twice.
     */
    private Map<MdaEvent, List<IMdaEventsListener>> mMdaSpecificEventListeners = new EnumMap<>(MdaEvent.class);

    /**
     * Set to true only after the version read and resubscription in onServiceConnected, and
     * cleared on disconnect.
     */
    private boolean mServiceConnected = false;

    public MdaServiceConnection() {
    }

    /**
     * A true result means the remote callback was already registered for an earlier listener, so
     * callers use it to subscribe remotely only when the first listener arrives.
     */
    private boolean hasMdaEventsListeners() {
        return !mMdaAllEventListeners.isEmpty() || !mMdaSpecificEventListeners.isEmpty();
    }

    /**
     * Reads the API version over the binder; the routine passed second throws
     * inconsistentServiceResponse, which onServiceConnected catches to fall back to the default
     * version.
     */
    public long getServerVersion() throws MdaSdkException {
        return AidlSafeRoutine.run(new AidlSafeRoutine.IAidlNonNullRoutine<Long>() {
            @Override public Long run() throws RemoteException {
                return mBoundServiceInterface.getServerApiVersion();
            }
        }, new AidlSafeRoutine.IMdaSdkRoutine() {
            @Override public void run() throws MdaSdkException {
                throw new MdaSdkException(MdaSdkResult.inconsistentServiceResponse, "Failed to get MDA SDK version");
            }
        });
    }

    public void setServiceConnectionListener(IMdaServiceConnectionListener serviceConnectionListener) {
        mServiceConnectionListener = serviceConnectionListener;
    }

    public boolean isServiceConnected() {
        return mServiceConnected;
    }

    public void log(final MdaLogSeverity logSeverity, final String message) {
        AidlSafeRoutine.run(new AidlSafeRoutine.IAidlVoidRoutine() {
            @Override public void run() throws RemoteException {
                mBoundServiceInterface.log(logSeverity.getId(), message);
            }
        });
    }

    /**
     * The service answers with a result id; any id other than success is thrown as an
     * MdaSdkException carrying that result, and the catch rethrows it through sneakyThrow because
     * the method declares no checked exceptions.
     */
    public void setUserCredentials(final Map<String, SecureString> credentials) {
        try {
            long result;
            MdaSdkResult mdaSdkResult;

            result = AidlSafeRoutine.run(new AidlSafeRoutine.IAidlNonNullRoutine<Long>() {
                @Override public Long run() throws RemoteException {
                    return mBoundServiceInterface.setUserCredentials(credentials);
                }
            }, new AidlSafeRoutine.IMdaSdkRoutine() {
                @Override public void run() throws MdaSdkException {
                    throw new MdaSdkException(MdaSdkResult.inconsistentServiceResponse, "Failed to set user credentials.");
                }
            });

            mdaSdkResult = MdaSdkResult.fromId(result);
            if (mdaSdkResult != MdaSdkResult.success) {
                throw new MdaSdkException(mdaSdkResult, "Failed to set user credentials. Error: " + mdaSdkResult.name());
            }
            MdaSdkLogger.i("Set user credentials result: " + result);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public Map<String, SecureString> getUserCredentials(String... credentialFields) {
        try {
            long result;
            MdaSdkResult mdaSdkResult;
            final Map<String, SecureString> credentials = new HashMap<>();
            // Copied into an ArrayList so the AIDL call receives a List of the requested field
            // names.
            final List<String> credentialFields2 = new ArrayList<>(Arrays.asList(credentialFields));

            result = AidlSafeRoutine.run(new AidlSafeRoutine.IAidlNonNullRoutine<Long>() {
                @Override public Long run() throws RemoteException {
                    // Servers below version 3 fill the passed map directly, while newer ones
                    // return SecureString parcelables in a Bundle; with the default version 2 the
                    // map path is taken.
                    if (mServiceVersion < 3) {
                        return mBoundServiceInterface.getUserCredentials(credentialFields2, credentials);
                    } else {
                        Bundle outBundle = new Bundle();
                        // The class loader must be set before reading parcelables, otherwise the
                        // Bundle cannot unmarshal the SecureString values.
                        outBundle.setClassLoader(SecureString.class.getClassLoader());
                        long result = mBoundServiceInterface.getUserCredentialsBundle(credentialFields2, outBundle);

                        // Each Bundle key becomes a credential key, so the returned map holds
                        // exactly what the server put in the Bundle.
                        for (String key : outBundle.keySet()) {
                            SecureString value = (SecureString) outBundle.getParcelable(key);
                            credentials.put(key, value);
                        }

                        return result;
                    }
                }
            }, new AidlSafeRoutine.IMdaSdkRoutine() {
                @Override public void run() throws MdaSdkException {
                    throw new MdaSdkException(MdaSdkResult.inconsistentServiceResponse, "Failed to get user credentials.");
                }
            });

            // Credentials are returned only on success; a failed result throws even if the map was
            // partly filled.
            mdaSdkResult = MdaSdkResult.fromId(result);
            if (mdaSdkResult != MdaSdkResult.success) {
                throw new MdaSdkException(mdaSdkResult, "Failed to get user app credentials. Result: " + mdaSdkResult.name());
            }
            MdaSdkLogger.i("Get user credentials result: " + mdaSdkResult.name());
            return credentials;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Registers the remote callback before adding the first listener; if that registration throws,
     * the listener is not added and the next call tries again. Adding the same listener a second
     * time is ignored.
     */
    public void subscribeForMdaEvents(IMdaEventsListener eventsListener) {
        if (!hasMdaEventsListeners()) {
            subscribeForMdaEvents();
        }
        if (!mMdaAllEventListeners.contains(eventsListener)) {
            mMdaAllEventListeners.add(eventsListener);
        }
    }

    /**
     * Works like subscribeForMdaEvents(listener), but files the listener under one event and does
     * not check for duplicates.
     */
    public void subscribeForMdaEvent(MdaEvent mdaEvent, IMdaEventsListener eventsListener) {
        if (!hasMdaEventsListeners()) {
            subscribeForMdaEvents();
        }
        List<IMdaEventsListener> listeners = mMdaSpecificEventListeners.get(mdaEvent);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mMdaSpecificEventListeners.put(mdaEvent, listeners);
        }
        listeners.add(eventsListener);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is set first because getServerVersion and subscribeForMdaEvents below both
        // call through it.
        mBoundServiceInterface = IMdaIdentityService.Stub.asInterface(service);
        // MdaSdkCore is notified before the version is read, so at that moment mServiceVersion
        // still holds its earlier value.
        MdaSdkCore.getInstance().onMdaServiceConnectionEstablished(this);

        try {
            mServiceVersion = getServerVersion();
            MdaSdkLogger.i("Got MdaIdentityService version: " + mServiceVersion);

        } catch (MdaSdkException e) {
            MdaSdkLogger.x("Failed to get service API version, defaulting to " + DEFAULT_SERVICE_VERSION_FOR_COMMUNICATION, e);
            mServiceVersion = DEFAULT_SERVICE_VERSION_FOR_COMMUNICATION;
        }

        // Marked connected only after the version is settled, so later version checks see the
        // server's value.
        mServiceConnected = true;

        // Listeners survive a disconnect, so after a reconnect the remote callback is registered
        // again for them; a subscription failure is only logged and the connection still
        // completes.
        if (hasMdaEventsListeners()) {
            try {
                // The exception may be thrown undeclared by the subscription routine
                if (false) {
                    throw (MdaSdkException) null;
                }
                subscribeForMdaEvents();
            } catch (MdaSdkException e) {
                MdaSdkLogger.x(e.getMessage(), e);
            }
        }

        // The listener field is read inside the runnable, so a listener set after this call but
        // before the runnable runs still receives onConnected.
        MdaSdkCore.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mServiceConnectionListener != null) {
                    mServiceConnectionListener.onConnected();
                }
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared before MdaSdkCore is notified; binder calls have no interface until
        // onServiceConnected runs again.
        mBoundServiceInterface = null;
        MdaSdkCore.getInstance().onMdaServiceConnectionClosed(this);

        // The listener collections are left intact so onServiceConnected can resubscribe them.
        mServiceConnected = false;

        MdaSdkCore.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mServiceConnectionListener != null) {
                    mServiceConnectionListener.onDisconnected();
                }

                // Secure strings are released after the disconnect listener has run.
                SecureStringsManager.getInstance().freeUpSecureStrings();
            }
        });
    }

    public void unsubscribeFromMdaEvents() {
        AidlSafeRoutine.run(new AidlSafeRoutine.IAidlVoidRoutine() {
            @Override public void run() throws RemoteException {
                // The local lists are cleared only after the remote unsubscribe returns; if that
                // call throws RemoteException, the listeners stay registered locally.
                mBoundServiceInterface.unsubscribeFromMdaEvents(mEventsCallback);
                mMdaAllEventListeners.clear();
                mMdaSpecificEventListeners.clear();
            }
        });
    }

    /**
     * Registers the single mEventsCallback with the service; its second routine throws an
     * MdaSdkException with result failure.
     */
    private void subscribeForMdaEvents() {
        AidlSafeRoutine.run(new AidlSafeRoutine.IAidlVoidRoutine() {
            @Override public void run() throws RemoteException {
                mBoundServiceInterface.subscribeForMdaEvents(mEventsCallback);
            }
        }, new AidlSafeRoutine.IMdaSdkRoutine() {
            @Override public void run() throws MdaSdkException {
                throw new MdaSdkException(MdaSdkResult.failure, "Failed to subscribe to MDA SDK");
            }
        });
    }

    public MdaState getMdaState() throws MdaSdkException {
        return AidlSafeRoutine.run(new AidlSafeRoutine.IAidlNonNullRoutine<MdaState>() {
            @Override public MdaState run() throws RemoteException {
                // The raw id from the service is mapped through MdaState.fromId before it is
                // returned.
                return MdaState.fromId(mBoundServiceInterface.getMdaState());
            }
        }, new AidlSafeRoutine.IMdaSdkRoutine() {
            @Override public void run() throws MdaSdkException {
                throw new MdaSdkException(MdaSdkResult.inconsistentServiceResponse, "Failed to get MDA state");
            }
        });
    }

    public MdaSdkResult checkCanSetUserCredentials() {
        AidlSafeRoutine.IAidlNonNullRoutine<Long> action = new AidlSafeRoutine.IAidlNonNullRoutine<Long>() {
            @Override
            public Long run() throws RemoteException {
                return mBoundServiceInterface.checkCanSetUserCredentials();
            }
        };

        // Instead of a routine that throws, the id of exceptionOnSdkClientSide is passed as the
        // default result, so this method reports problems as a value rather than an exception.
        return MdaSdkResult.fromId(AidlSafeRoutine.run(action, Long.valueOf(MdaSdkResult.exceptionOnSdkClientSide.getId())).longValue());
    }

    public void activateCriticalAlarmSession(final UUID sessionUUID) throws MdaSdkException {
        // Critical-alarm calls need server version 4; older servers get apiNotAvailable without
        // any binder call.
        if (mServiceVersion < 4) {
            throw new MdaSdkException(MdaSdkResult.apiNotAvailable, "IMA version doesn't support Critical Alarm notification API: activateCriticalAlarmSession()");
        }

        long result;
        MdaSdkResult mdaSdkResult;

        result = AidlSafeRoutine.run(new AidlSafeRoutine.IAidlNonNullRoutine<Long>() {
            @Override public Long run() throws RemoteException {
                return mBoundServiceInterface.activateCriticalAlarmSession(sessionUUID.toString());
            }
        }, new AidlSafeRoutine.IMdaSdkRoutine() {
            @Override public void run() throws MdaSdkException {
                throw new MdaSdkException(MdaSdkResult.inconsistentServiceResponse, "Failed to activate Critical Alarm Session.");
            }
        });

        mdaSdkResult = MdaSdkResult.fromId(result);
        if (mdaSdkResult != MdaSdkResult.success) {
            throw new MdaSdkException(mdaSdkResult, "Failed to activate Critical Alarm Session. Error: " + mdaSdkResult.name());
        }
    }

    public void closeCriticalAlarmSession(final UUID sessionUUID) {
        if (mServiceVersion < 4) {
            MdaSdkLogger.e("IMA version doesn't support Critical Alarm notification API. closeCriticalAlarmSession()");
        }
        // The close result is only logged; nothing is thrown for a result other than success.
        AidlSafeRoutine.run(new AidlSafeRoutine.IAidlVoidRoutine() {
            @Override public void run() throws RemoteException {
                MdaSdkLogger.i("Critical Alarm Session closing result: " + MdaSdkResult.fromId(mBoundServiceInterface.closeCriticalAlarmSession(sessionUUID.toString())).name());
            }
        });
    }

    public UUID openCriticalAlarmSession() throws MdaSdkException {
        if (mServiceVersion < 4) {
            throw new MdaSdkException(MdaSdkResult.apiNotAvailable, "IMA version doesn't support Critical Alarm notification API: openCriticalAlarmSession()");
        }

        // The service writes the new session id into this Bundle, while the return value only says
        // whether that worked.
        final Bundle outputBundle = new Bundle();
        long result;
        MdaSdkResult mdaSdkResult;

        result = AidlSafeRoutine.run(new AidlSafeRoutine.IAidlNonNullRoutine<Long>() {
            @Override public Long run() throws RemoteException {
                return mBoundServiceInterface.openCriticalAlarmSession(outputBundle);
            }
        }, new AidlSafeRoutine.IMdaSdkRoutine() {
            @Override public void run() throws MdaSdkException {
                throw new MdaSdkException(MdaSdkResult.inconsistentServiceResponse, "Failed to open critical alarm session.");
            }
        });

        mdaSdkResult = MdaSdkResult.fromId(result);
        if (mdaSdkResult != MdaSdkResult.success) {
            throw new MdaSdkException(mdaSdkResult, "Failed to open critical alarm session. Error: " + mdaSdkResult.name());
        }

        // A missing, empty or unparsable id each ends as inconsistentServiceResponse;
        // UUID.fromString throws IllegalArgumentException for malformed text, and that exception
        // is converted here.
        String receivedUUID = outputBundle.getString("MDA_BUNDLE_PARAM_SESSION_UUID", null);
        if (receivedUUID == null) {
            throw new MdaSdkException(MdaSdkResult.inconsistentServiceResponse, "IMA returned null for UUID of created Critical Alarm Session");
        }
        if (receivedUUID.isEmpty()) {
            throw new MdaSdkException(MdaSdkResult.inconsistentServiceResponse, "IMA returned empty value for UUID of created Critical Alarm Session");
        }
        try {
            return UUID.fromString(receivedUUID);
        } catch (IllegalArgumentException e) {
            throw new MdaSdkException(MdaSdkResult.inconsistentServiceResponse, "IMA returned invalid Critical Alarm Session UUID");
        }
    }

    public IMdaUserIdentity getUserIdentity() {
        return AidlSafeRoutine.run(new AidlSafeRoutine.IAidlNullableRoutine<IMdaUserIdentity>() {
            @Override public IMdaUserIdentity run() throws RemoteException, MdaSdkInternalException {
                // The raw AIDL map is type-checked first and then split into identity fields.
                return parseUserIdentity(checkedAidlUserIdentityMap(mBoundServiceInterface.getUserIdentity()));
            }
        });
    }

    public void handleExternalEvent(final MdaSdk.ExternalEvent externalEvent) throws MdaSdkException {
        // External events need server version 5, so a server reporting 4 gets apiNotAvailable
        // here.
        if (mServiceVersion < 5) {
            throw new MdaSdkException(MdaSdkResult.apiNotAvailable, "IMA version doesn't support external events hadnling: handleExternalEvent(externalEvent)");
        }

        long result;
        MdaSdkResult mdaSdkResult;

        result = AidlSafeRoutine.run(new AidlSafeRoutine.IAidlNonNullRoutine<Long>() {
            @Override
            public Long run() throws RemoteException {
                return mBoundServiceInterface.handleExternalEvent(externalEvent.getId());
            }
        }, new AidlSafeRoutine.IMdaSdkRoutine() {
            @Override
            public void run() throws MdaSdkException {
                throw new MdaSdkException(MdaSdkResult.inconsistentServiceResponse, "Failed to handle MdaSdk.ExternalEvent.");
            }
        });

        mdaSdkResult = MdaSdkResult.fromId(result);
        if (mdaSdkResult != MdaSdkResult.success) {
            throw new MdaSdkException(mdaSdkResult, "Failed to handle MdaSdk.ExternalEvent. Error: " + mdaSdkResult.name());
        }
    }

    /**
     * One callback is shared by every subscription; the service invokes it on a binder thread, and
     * it hands dispatch to MdaSdkCore.runOnMainThread.
     */
    private IMdaEventCallback mEventsCallback = new IMdaEventCallback.Stub() {
        @Override
        public void onEvent(int eventIdentifier) {
            final MdaEvent event = MdaEvent.fromInt(eventIdentifier);
            // Ids that map to unknown are dropped without notifying anyone.
            if (event == MdaEvent.unknown) {
                return;
            }

            MdaSdkCore.getInstance().runOnMainThread(new Runnable() {
                @Override public void run() {
                    // All-event listeners are notified before event-specific ones; a listener
                    // registered both ways receives the event twice.
                    for (IMdaEventsListener eventListener : mMdaAllEventListeners) {
                        eventListener.onEvent(event);
                    }

                    List<IMdaEventsListener> listeners = mMdaSpecificEventListeners.get(event);
                    if (listeners != null) {
                        for (IMdaEventsListener eventListener : listeners) {
                            eventListener.onEvent(event);
                        }
                    }

                    // Secure strings are released once every listener has handled the event.
                    SecureStringsManager.getInstance().freeUpSecureStrings();
                }
            });
        }
    };

    /**
     * Copies an untyped map into a typed one and throws MdaSdkInternalException at the first entry
     * whose key is not a String or whose value is not a SecureString; a null value also fails the
     * instanceof check.
     */
    private static Map<String, SecureString> checkedAidlUserIdentityMap(Map map) throws MdaSdkInternalException {
        final HashMap<String, SecureString> userIdentityT = new HashMap<>();
        Map.Entry entry;

        for (Object o : map.entrySet()) {
            try {
                entry = (Map.Entry) o;
            } catch (ClassCastException e) {
                MdaSdkLogger.x("UserIdentity Map contains wrong Entry", e);
                throw new MdaSdkInternalException("UserIdentity Map contains wrong Entry");

            }
            if (!(entry.getKey() instanceof String)) {
                throw new MdaSdkInternalException("UserIdentity Map contains wrong Key type");
            }
            if (!(entry.getValue() instanceof SecureString)) {
                throw new MdaSdkInternalException("UserIdentity Map contains wrong Value type for Key: " + entry.getKey().toString());
            }
            userIdentityT.put((String) entry.getKey(), (SecureString) entry.getValue());
        }
        return userIdentityT;
    }

    /**
     * Each key must be the name of an MdaUserInfo constant, because valueOf throws
     * IllegalArgumentException for any other name. displayName, domain and username fill the
     * matching fields, other constants go into props, and missing fields stay empty. For example,
     * a map holding only domain yields username "" and fullName "".
     */
    private static IMdaUserIdentity parseUserIdentity(Map<String, SecureString> identityMap) {
        if (identityMap == null) {
            return null;
        }

        String username = "";
        String fullName = "";
        String domain = "";
        HashMap<String, String> props = new HashMap<>();
        for (Map.Entry<String, SecureString> entry : identityMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue().toInsecureString();

            MdaSdkLogger.i("Received user identity info key: " + key);

            MdaUserInfo userInfo = MdaUserInfo.valueOf(key);
            switch (userInfo) {
                case displayName:
                    fullName = value;
                    break;
                case domain:
                    domain = value;
                    break;
                case username:
                    username = value;
                    break;
                default:
                    props.put(key, value);
                    break;
            }
        }
        return new MdaUserIdentity(username, fullName, domain, props);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
