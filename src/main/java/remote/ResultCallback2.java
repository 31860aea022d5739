/*
 * Binder callback through which the remote side reports events by request id and results by level.
 */
package remote;

import android.os.IInterface;

public interface ResultCallback2 extends IInterface {

    void onEvent(long requestId, int statusCode, String resultPayload);

    void onResult(int level, String details);
}
