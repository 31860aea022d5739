// Stand-in for the Zenvovo IMDA SDK's IMdaEventsListener (com.zenvovo.imda.sdk.client.callbacks, no
// served package): receives the identity service's events on the main thread.
package com.zenvovo.imda.sdk.client.callbacks;

import com.zenvovo.imda.sdk.common.MdaEvent;

public interface IMdaEventsListener {
    void onEvent(MdaEvent event);
}
