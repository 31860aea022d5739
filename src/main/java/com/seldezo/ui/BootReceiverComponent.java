/*
 * Hilt entry point in AppScope that injects dependencies into BootCompletedReceiver through
 * inject.
 */
package com.seldezo.ui;

import codegen.SourceElement;
import components.AppScope;
import generated.EntryPointMarker;

@EntryPointMarker
@dagger.hilt.InstallIn(AppScope.class)
@SourceElement(topLevelClass = BootCompletedReceiver.class)
public interface BootReceiverComponent {
    void inject(BootCompletedReceiver bootCompletedReceiver);
}
