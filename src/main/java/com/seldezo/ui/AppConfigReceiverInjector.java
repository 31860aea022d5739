/*
 * Hilt entry point in the singleton component that lets generated code inject the dependencies of
 * an AppConfigReceiver.
 */
package com.seldezo.ui;

import dagger.hilt.InstallIn;

@dagger.hilt.internal.GeneratedEntryPoint
@InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = AppConfigReceiver.class)
public interface AppConfigReceiverInjector {
    void injectAppConfigReceiver(AppConfigReceiver receiver);
}
