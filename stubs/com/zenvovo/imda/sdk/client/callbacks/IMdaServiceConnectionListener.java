// Stand-in for the Zenvovo IMDA SDK's IMdaServiceConnectionListener
// (com.zenvovo.imda.sdk.client.callbacks, no served package): told on the main thread when the
// client connects to the identity service, loses it, or fails to connect.
package com.zenvovo.imda.sdk.client.callbacks;

import com.zenvovo.imda.sdk.common.MdaSdkResult;

public interface IMdaServiceConnectionListener {
    void onConnected();

    void onDisconnected();

    void onConnectionFailed(MdaSdkResult mdaError);
}
