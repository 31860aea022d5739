// Stand-in for the IMDA app's identity service (package com.zenvovo.imda): another app on a managed
// device, which is not rebuilt. It keeps the user's app credentials that a managing app sets
// (setUserCredentials), hands the fields asked for to the host app (getUserCredentials, or
// noUserAppCredentials while it holds none) and tells the subscribed host apps that the user's data
// is ready each time the credentials are set. A device has the IMDA app when this service is
// installed under its package and bound as Android binds another app's service.
package com.zenvovo.imda;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.zenvovo.imda.sdk.aidl.IMdaEventCallback;
import com.zenvovo.imda.sdk.aidl.IMdaIdentityService;
import com.zenvovo.imda.sdk.common.MdaEvent;
import com.zenvovo.imda.sdk.common.MdaSdkResult;
import com.zenvovo.imda.sdk.common.MdaState;
import com.zenvovo.imda.sdk.utils.secure.SecureString;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class MdaIdentityService extends Service {

    /** The identity service API version: credentials cross in a Bundle, critical alarms exist. */
    private static final long API_VERSION = 4;

    private final Map<String, String> mCredentials = new HashMap<>();
    private final List<IMdaEventCallback> mSubscribers = new CopyOnWriteArrayList<>();
    private final List<String> mAlarmSessions = new CopyOnWriteArrayList<>();

    private final IMdaIdentityService.Stub mBinder = new IMdaIdentityService.Stub() {
        @Override
        public long getServerApiVersion() {
            return API_VERSION;
        }

        @Override
        public void log(int severity, String message) {
            Log.println(Log.INFO, "IMDA", message);
        }

        @Override
        public long setUserCredentials(Map credentials) throws RemoteException {
            synchronized (mCredentials) {
                mCredentials.clear();
                for (Object entry : credentials.entrySet()) {
                    Map.Entry<?, ?> field = (Map.Entry<?, ?>) entry;
                    Object value = field.getValue();
                    mCredentials.put(String.valueOf(field.getKey()),
                            value instanceof SecureString ? ((SecureString) value).toInsecureString() : String.valueOf(value));
                }
            }
            for (IMdaEventCallback subscriber : mSubscribers) {
                subscriber.onEvent(MdaEvent.userDataReady.getId());
            }
            return MdaSdkResult.success.getId();
        }

        @Override
        public long getUserCredentials(List<String> credentialFields, Map credentials) {
            synchronized (mCredentials) {
                if (mCredentials.isEmpty()) {
                    return MdaSdkResult.noUserAppCredentials.getId();
                }
                for (String field : credentialFields) {
                    String value = mCredentials.get(field);
                    if (value != null) {
                        credentials.put(field, new SecureString(value));
                    }
                }
            }
            return MdaSdkResult.success.getId();
        }

        @Override
        public long getUserCredentialsBundle(List<String> credentialFields, Bundle outBundle) {
            Map<String, SecureString> credentials = new HashMap<>();
            long result = getUserCredentials(credentialFields, credentials);
            for (Map.Entry<String, SecureString> entry : credentials.entrySet()) {
                outBundle.putParcelable(entry.getKey(), entry.getValue());
            }
            return result;
        }

        @Override
        public void subscribeForMdaEvents(IMdaEventCallback callback) {
            if (callback != null && !mSubscribers.contains(callback)) {
                mSubscribers.add(callback);
            }
        }

        @Override
        public void unsubscribeFromMdaEvents(IMdaEventCallback callback) {
            mSubscribers.remove(callback);
        }

        @Override
        public long getMdaState() {
            synchronized (mCredentials) {
                return (mCredentials.isEmpty() ? MdaState.noUserAuthenticated : MdaState.userAuthenticated).getId();
            }
        }

        @Override
        public long checkCanSetUserCredentials() {
            return MdaSdkResult.success.getId();
        }

        @Override
        public long activateCriticalAlarmSession(String sessionUuid) {
            return (mAlarmSessions.contains(sessionUuid) ? MdaSdkResult.success : MdaSdkResult.failure).getId();
        }

        @Override
        public long closeCriticalAlarmSession(String sessionUuid) {
            return (mAlarmSessions.remove(sessionUuid) ? MdaSdkResult.success : MdaSdkResult.failure).getId();
        }

        @Override
        public long openCriticalAlarmSession(Bundle outputBundle) {
            String session = UUID.randomUUID().toString();
            mAlarmSessions.add(session);
            outputBundle.putString("MDA_BUNDLE_PARAM_SESSION_UUID", session);
            return MdaSdkResult.success.getId();
        }

        @Override
        public Map getUserIdentity() {
            Map<String, SecureString> identity = new HashMap<>();
            synchronized (mCredentials) {
                String username = mCredentials.get("username");
                if (username != null) {
                    identity.put("username", new SecureString(username));
                }
            }
            return identity;
        }

        @Override
        public long handleExternalEvent(int externalEventId) {
            return MdaSdkResult.apiNotAvailable.getId();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
