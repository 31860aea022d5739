/*
 * Hilt entry point on the singleton component through which PttButtonReceiver receives its
 * injected members.
 */
package com.seldezo.ui;

@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = PttButtonReceiver.class)
public interface PttButtonReceiverInjection {
    void injectPttButtonReceiver(PttButtonReceiver receiver);
}
