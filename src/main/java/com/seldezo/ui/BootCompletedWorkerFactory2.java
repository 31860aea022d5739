/*
 * Creates BootCompletedWorker instances for androidx.work. Each call fills in a boot-completed
 * helper, a log sink and a time source from the application component's providers.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.clock.TimeSource;
import app.ui.LogSink;

public final class BootCompletedWorkerFactory2 implements BootCompletedWorkerFactory3 {

    public final ServiceFactory2 appComponent;

	public BootCompletedWorkerFactory2(ServiceFactory2 appComponent) {
        this.appComponent = appComponent;
    }

	@Override
	public final ListenableWorker create(Context context, WorkerParameters workerParameters) {
        // The providers are read on every create call, so each worker gets what the providers
        // return at that moment, not objects fixed when the factory was built.
        ApplicationComponent container = this.appComponent.container;
        return new BootCompletedWorker(context, workerParameters,
                (BootCompletedHelper) container.bootCompletedHelperProvider.get(),
                (LogSink) container.logSinkProvider.get(), (TimeSource) container.timeSourceProvider.get());
    }
}
