/*
 * Runnable for SeldezoApplication whose taskType picks the work. Type 0 empties the shared memory
 * cache under the lock on its entries, then dismisses the PromoView from languageProvider if there
 * is one. Any other type registers the application with Callback.
 */
package com.seldezo.ui;

import app.callbacks.Callback;
import app.signin.PromoView;
import app.imagecache.MemoryCache;
import app.imagecache.MemoryCaches;

public final class SeldezoApplicationTask implements Runnable {
    public final int taskType;
    public final SeldezoApplication application;

    public SeldezoApplicationTask(SeldezoApplication seldezoApplication, int taskType) {
        this.taskType = taskType;
        this.application = seldezoApplication;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                int flags = SeldezoApplication.DEFAULT_FLAGS;
                MemoryCache cache = MemoryCaches.instance;
                // The clear runs under the entries lock so it cannot overlap other users of that
                // map.
                synchronized (cache.entries) {
                    cache.entries.clear();
                }
                PromoView promoView = (PromoView) this.application.languageProvider.get();
                if (promoView != null) {
                    promoView.dismiss();
                    return;
                }
                return;
            default:
                int flags2 = SeldezoApplication.DEFAULT_FLAGS;
                Callback.register(this.application);
                return;
        }
    }
}
