/*
 * Runs a batch on the calling thread: in mode 0 it hands each ContactEntry2 its pending result and
 * then releases it, and in any other mode it runs each item as a Runnable in list order.
 */
package app.account;

import java.util.ArrayList;

public final class TaskRunner implements Runnable {
    public final int mode;
    public final ArrayList items;

    public TaskRunner(ArrayList tasks, int mode) {
        this.mode = mode;
        this.items = tasks;
    }

    @Override
    public final void run() {
        ContactEntry2 entry;
        switch(this.mode) {
            case 0:
                ArrayList entries = this.items;
                RefCountedSource result;
                for (Object item : entries) {
                    entry = (ContactEntry2) item;
                    // Taking and clearing the result under the entry's lock means each result is
                    // handed out at most once; deliver runs outside the lock, may receive null,
                    // and releaseRef drops the reference after deliver returns.
                    synchronized(entry) {
                        result = entry.result;
                        entry.result = null;
                    }

                    entry.deliver(result);
                    if (result != null) {
                        result.releaseRef();
                    }
                }

                return;
            default:
                for (Object item : this.items) {
                    ((Runnable) item).run();
                }

        }
    }
}
