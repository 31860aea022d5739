/*
 * FactoryMarker-tagged WorkerAssistedFactory for BootCompletedWorker that adds no members of its
 * own.
 */
package com.seldezo.ui;

import androidx.hilt.work.WorkerAssistedFactory;

import assisted.FactoryMarker;

@FactoryMarker
public interface BootCompletedWorkerFactory3 extends WorkerAssistedFactory<BootCompletedWorker> {
}
