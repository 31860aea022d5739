/*
 * Runs one caller-supplied action against the shared MDA client, connecting first if needed and
 * failing after a timeout. It is built by MdaClientManager.call, optionally configured with
 * onFailure and timeout, then started with run. The action runs at once when already connected,
 * otherwise from the connect callback. Every failure path (not installed, connection error,
 * timeout, thrown MdaSdkException) ends in handleFailure.
 */
package com.zenvovo.imda.sdk.client;

import com.zenvovo.imda.sdk.MdaSdk;
import com.zenvovo.imda.sdk.client.callbacks.IMdaServiceConnectionListener;
import com.zenvovo.imda.sdk.common.MdaSdkResult;
import com.zenvovo.imda.sdk.exceptions.MdaSdkException;
import com.zenvovo.imda.sdk.utils.logger.MdaSdkLogger;

import java.security.InvalidParameterException;

public class MdaClientOperation {

    /**
     * Default 3000 ms wait for a connection callback before the operation is treated as timed out.
     */
    private static final long DEFAULT_CONNECTION_TIMEOUT_MS = 3000;

    /**
     * Set only by the timeout; once true, later disconnect callbacks no longer ask the manager to
     * reconnect.
     */
    private boolean mIsOperationFailed = false;

    private long mConnectionTimeout = DEFAULT_CONNECTION_TIMEOUT_MS;

    private final MdaClientManager mMdaClientManager;
    private final IMdaOperationRunnable mMdaOperationRunnable;
    /**
     * Optional; when unset, failures are only logged.
     */
    private IMdaFailureOperationRunnable mFailureRunnable;

    public MdaClientOperation(MdaClientManager mdaClientManager, IMdaOperationRunnable mdaOperationRunnable) {
        if (mdaClientManager == null) {
            throw new InvalidParameterException("mdaClientManager parameter is null");
        }

        if (mdaOperationRunnable == null) {
            throw new InvalidParameterException("mdaOperationRunnable parameter is null");
        }

        mMdaClientManager = mdaClientManager;
        mMdaOperationRunnable = mdaOperationRunnable;
    }

    private void handleFailure(MdaSdkResult error) {
        MdaSdkLogger.e("MdaClientOperation failed. Error: " + error.name());

        if (mFailureRunnable != null) {
            mFailureRunnable.run(error);
        }
    }

    /**
     * Only MdaSdkException is caught and turned into a failure callback, including the undeclared
     * one MdaClient throws when not connected; other exceptions reach the caller or the
     * main-thread callback that invoked this.
     */
    private void handleMdaOperation() {
        try {
            mMdaOperationRunnable.run(mMdaClientManager.getMdaClient());
        }
        catch (MdaSdkException e) {
            handleFailure(e.getMdaError());
        }
    }

    public MdaClientOperation onFailure(IMdaFailureOperationRunnable failureRunnable) {
        if (failureRunnable == null) {
            throw new InvalidParameterException("failureRunnable parameter is null");
        }

        mFailureRunnable = failureRunnable;
        return this;
    }

    /**
     * Posted on the main thread when run() starts connecting. It fires only if neither onConnected
     * nor onConnectionFailed removed it first, and it disconnects the client before reporting the
     * timeout.
     */
    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            mIsOperationFailed = true;

            mMdaClientManager.getMdaClient().disconnect();
            handleFailure(MdaSdkResult.timeout);
        }
    };

    public void run() {
        // In case Client already connected to MDA
        if (mMdaClientManager.getMdaClient().isConnected()) {
            handleMdaOperation();
            return;
        }

        // If service is not available we can skip connecting to it
        if (!MdaSdk.isServiceAvailable(mMdaClientManager.getContext())) {
            handleFailure(MdaSdkResult.mdaIsNotInstalled);
            return;
        }

        //Starting timer
        MdaSdkCore.getInstance().runOnMainThread(mTimeoutRunnable, mConnectionTimeout);

        // MdaClient.connect replaces the client's listener, so this anonymous listener, not the
        // manager's default one, receives later connection events for the shared client.
        mMdaClientManager.getMdaClient().connect(new IMdaServiceConnectionListener() {
            @Override
            public void onConnected() {
                MdaSdkCore.getInstance().removeCallbacks(mTimeoutRunnable);

                MdaSdkLogger.i("MdaClient connection established, handling MdaOperationRunnable");
                handleMdaOperation();
            }

            @Override
            public void onDisconnected() {
                if (!mIsOperationFailed) {
                    MdaSdkLogger.w("MdaClient is disconnected from MdaIdentityService");

                    mMdaClientManager.onMdaClientDisconnected();
                }
            }

            @Override
            public void onConnectionFailed(MdaSdkResult mdaError) {
                MdaSdkCore.getInstance().removeCallbacks(mTimeoutRunnable);

                handleFailure(mdaError);
            }
        });
    }

    /**
     * Zero is accepted and posts the timeout with no delay; takes effect only if set before run().
     */
    public MdaClientOperation timeout(long timeoutMS) {
        if (timeoutMS < 0) {
            throw new InvalidParameterException("Parameter timeoutMS is negative");
        }

        mConnectionTimeout = timeoutMS;
        return this;
    }

    public interface IMdaFailureOperationRunnable {
        void run(MdaSdkResult result);
    }

    public interface IMdaOperationRunnable {
        void run(IMdaClient mdaClient) throws MdaSdkException;
    }
}
