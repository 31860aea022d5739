package com.zenvovo.imda.sdk.client;

import android.content.Context;

import com.zenvovo.imda.sdk.MdaSdk;
import com.zenvovo.imda.sdk.common.MdaSdkResult;

import java.security.InvalidParameterException;

/**
 * Factory to get IMdaClient implementation interface.
 *
 */
@SuppressWarnings("unused")
public final class MdaClientFactory {

    /**
     * Disable constructor as it's not permitted to create instances of static class.
     */
    private MdaClientFactory() {
    }

    /**
     * Gets client interface; returns a stub client if MDA service is not available on device.
     *
     * @return returns MDA client interface
     */
    public static IMdaClient create(Context context) {
        if (context == null) {
            throw new InvalidParameterException("context parameter is null");
        }

        // Callers always get an IMdaClient. When the service is unavailable it is a stub carrying
        // noServiceProviderInstalled, and nothing is thrown.
        if (!MdaSdk.isServiceAvailable(context)) {
            return new MdaStubClient(MdaSdkResult.noServiceProviderInstalled);
        }
        else {
            return new MdaClient(context);
        }
    }
}
