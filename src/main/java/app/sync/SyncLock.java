/*
 * Holds one static final Object, shared by any code that synchronizes on SyncLock.lock.
 */
package app.sync;

public abstract class SyncLock
{
    public static final Object lock = new Object();
}
