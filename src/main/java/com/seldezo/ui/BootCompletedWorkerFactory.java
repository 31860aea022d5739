/*
 * Declares a binding, installed in AppComponent, that places a BootCompletedWorkerFactory3 into a
 * map under the key "com.seldezo.ui.BootCompletedWorker", exposed as a WorkerAssistedFactory.
 */
package com.seldezo.ui;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import bindings.BindingModule;
import bindings.DelegateBinding;
import codegen.GeneratedFrom;
import components.AppComponent;
import dagger.hilt.InstallIn;
import multibindings.IntoMapBinding;
import app.annotations4.StringValueAnnotation;

@BindingModule
@InstallIn(AppComponent.class)
@GeneratedFrom(topLevelClass = BootCompletedWorker.class)
public interface BootCompletedWorkerFactory {
    /**
     * The map key is the worker's fully qualified class name as text and has to stay in step with
     * that class.
     */
    @IntoMapBinding
    @StringValueAnnotation("com.seldezo.ui.BootCompletedWorker")
    @DelegateBinding
    WorkerAssistedFactory<? extends ListenableWorker> create(BootCompletedWorkerFactory3 bootCompletedWorkerFactory3);
}
