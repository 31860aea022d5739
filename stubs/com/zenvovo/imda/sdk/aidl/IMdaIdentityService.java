// Stand-in for the Zenvovo IMDA SDK's AIDL interface IMdaIdentityService (com.zenvovo.imda.sdk.aidl,
// no served package): the calls that the client makes to the IMDA app's identity (sign-in)
// service. That service is not rebuilt: Stub.asInterface hands back an implementation that lives in
// this process, and for a binder of another process a proxy whose every call fails with a
// RemoteException, as a service that has gone away does.
package com.zenvovo.imda.sdk.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

public interface IMdaIdentityService extends IInterface {
    long getServerApiVersion() throws RemoteException;

    void log(int severity, String message) throws RemoteException;

    long setUserCredentials(Map credentials) throws RemoteException;

    /** Fills credentials with the values of the fields asked for; returns a result id. */
    long getUserCredentials(List<String> credentialFields, Map credentials) throws RemoteException;

    /** Puts the values of the fields asked for into outBundle; returns a result id. */
    long getUserCredentialsBundle(List<String> credentialFields, Bundle outBundle) throws RemoteException;

    void subscribeForMdaEvents(IMdaEventCallback callback) throws RemoteException;

    void unsubscribeFromMdaEvents(IMdaEventCallback callback) throws RemoteException;

    long getMdaState() throws RemoteException;

    long checkCanSetUserCredentials() throws RemoteException;

    long activateCriticalAlarmSession(String sessionUuid) throws RemoteException;

    long closeCriticalAlarmSession(String sessionUuid) throws RemoteException;

    /** Puts the new session's UUID into outputBundle; returns a result id. */
    long openCriticalAlarmSession(Bundle outputBundle) throws RemoteException;

    Map getUserIdentity() throws RemoteException;

    long handleExternalEvent(int externalEventId) throws RemoteException;

    abstract class Stub extends Binder implements IMdaIdentityService {
        public static final String DESCRIPTOR = "com.zenvovo.imda.sdk.aidl.IMdaIdentityService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMdaIdentityService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMdaIdentityService) {
                return (IMdaIdentityService) local;
            }
            return new Unreachable(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** A service in another process: no call can reach it. */
    final class Unreachable implements IMdaIdentityService {
        private final IBinder mRemote;

        Unreachable(IBinder remote) {
            mRemote = remote;
        }

        private static RemoteException unreachable() {
            return new RemoteException("The IMDA identity service is not available in this build");
        }

        @Override
        public IBinder asBinder() {
            return mRemote;
        }

        @Override
        public long getServerApiVersion() throws RemoteException {
            throw unreachable();
        }

        @Override
        public void log(int severity, String message) throws RemoteException {
            throw unreachable();
        }

        @Override
        public long setUserCredentials(Map credentials) throws RemoteException {
            throw unreachable();
        }

        @Override
        public long getUserCredentials(List<String> credentialFields, Map credentials) throws RemoteException {
            throw unreachable();
        }

        @Override
        public long getUserCredentialsBundle(List<String> credentialFields, Bundle outBundle) throws RemoteException {
            throw unreachable();
        }

        @Override
        public void subscribeForMdaEvents(IMdaEventCallback callback) throws RemoteException {
            throw unreachable();
        }

        @Override
        public void unsubscribeFromMdaEvents(IMdaEventCallback callback) throws RemoteException {
            throw unreachable();
        }

        @Override
        public long getMdaState() throws RemoteException {
            throw unreachable();
        }

        @Override
        public long checkCanSetUserCredentials() throws RemoteException {
            throw unreachable();
        }

        @Override
        public long activateCriticalAlarmSession(String sessionUuid) throws RemoteException {
            throw unreachable();
        }

        @Override
        public long closeCriticalAlarmSession(String sessionUuid) throws RemoteException {
            throw unreachable();
        }

        @Override
        public long openCriticalAlarmSession(Bundle outputBundle) throws RemoteException {
            throw unreachable();
        }

        @Override
        public Map getUserIdentity() throws RemoteException {
            throw unreachable();
        }

        @Override
        public long handleExternalEvent(int externalEventId) throws RemoteException {
            throw unreachable();
        }
    }
}
