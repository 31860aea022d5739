/*
 * Android binder interface for a remote service: callers register, attach or detach
 * ResultCallback2 listeners by identifier, query state with a timeout and retry count, and check
 * access for a payload.
 */
package remote;

import android.os.IInterface;

public interface RemoteService extends IInterface {

    int registerCallback(String identifier, long callbackPointer);

    String queryState(String identifier, long timeoutMs, int retryCount, String payload);

    boolean checkAccess(String identifier, String payload);

    public int attachCallback(String identifier, ResultCallback2 callback);

    public int detachCallback(String identifier, ResultCallback2 callback);
}
