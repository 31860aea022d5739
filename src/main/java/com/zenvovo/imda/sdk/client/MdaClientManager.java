/*
 * Keeps one process-wide MDA client and its application context, creating the client lazily on
 * first use. getInstance must run first, since it is the only place the context is stored. call
 * then wraps work into an MdaClientOperation that connects on demand, and the built-in connection
 * listener reconnects whenever the service drops while MDA is still installed.
 */
package com.zenvovo.imda.sdk.client;

import android.content.Context;

import com.zenvovo.imda.sdk.MdaSdk;
import com.zenvovo.imda.sdk.client.callbacks.IMdaServiceConnectionListener;
import com.zenvovo.imda.sdk.common.MdaSdkResult;
import com.zenvovo.imda.sdk.utils.logger.MdaSdkLogger;

import java.security.InvalidParameterException;

public class MdaClientManager {

    private Context mContext;
    private IMdaClient mMdaClient;

    /**
     * Holder class: the instance is built once, when Singleton is first loaded, without explicit
     * locking.
     */
    public static class Singleton {
        private static final MdaClientManager sInstance = new MdaClientManager();

        private Singleton() {
        }
    }

    public static MdaClientManager getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context parameter is null");
        }

        // The application context of the first non-null context is kept for the life of the
        // process, and later contexts are ignored.
        if (Singleton.sInstance.mContext == null) {
            Context appContext = context.getApplicationContext();
            Singleton.sInstance.mContext = appContext != null ? appContext : context;
        }

        return Singleton.sInstance;
    }

    /**
     * Default listener passed by connect(). A disconnect triggers onMdaClientDisconnected, so the
     * manager keeps reconnecting, while a failed connect is only logged and not retried.
     */
    private IMdaServiceConnectionListener mConnectionListener = new IMdaServiceConnectionListener() {
        @Override
        public void onConnected() {
            MdaSdkLogger.i("MdaClientManager: Connected to MdaIdentityService");
        }

        @Override
        public void onDisconnected() {
            MdaSdkLogger.w("MdaClientManager: Disconnected from  MdaIdentityService");
            onMdaClientDisconnected();
        }

        @Override
        public void onConnectionFailed(MdaSdkResult mdaError) {
            MdaSdkLogger.e("MdaClientManager: Failed to connected to MdaIdentityService. Error: " + mdaError.toString());
        }
    };

    public MdaClientOperation call(MdaClientOperation.IMdaOperationRunnable mdaOperationRunnable) {
        if (mdaOperationRunnable == null) {
            throw new InvalidParameterException("mdaOperationRunnable parameter is null");
        }

        return new MdaClientOperation(this, mdaOperationRunnable);
    }

    /**
     * Skips when already connected; getMdaClient() creates the client here if none exists yet.
     */
    public void connect() {
        if (getMdaClient().isConnected()) {
            MdaSdkLogger.i("MdaClientManager.connect() skipped IMdaClient is already connected");
            return;
        }

        getMdaClient().connect(mConnectionListener);
    }

    public void disconnect() {
        // Without a client nothing is bound, and this check avoids creating one just to disconnect
        // it.
        if (mMdaClient == null) {
            return;
        }

        mMdaClient.disconnect();
    }

    public Context getContext() {
        return mContext;
    }

    public IMdaClient getMdaClient() {
        if (mMdaClient == null) {
            mMdaClient = MdaSdk.createClient(mContext);
        }

        return mMdaClient;
    }

    /**
     * Reconnects only while MDA is installed; connect() returns early when the client is already
     * connected, so such a call does nothing.
     */
    public void onMdaClientDisconnected() {
        if (MdaSdk.isMdaInstalled(mContext)) {
            MdaSdkLogger.i("MdaClientManager: Reconnecting to MdaIdentityService");
            connect();
        }
        else {
            MdaSdkLogger.i("MdaClientManager: Skipped reconnecting to MdaIdentityService as IMA is not installed");
        }
    }
}
