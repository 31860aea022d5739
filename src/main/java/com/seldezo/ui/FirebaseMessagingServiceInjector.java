/*
 * Hilt entry point in the service component, through which a FirebaseCloudMessagingService
 * receives its injected dependencies.
 */
package com.seldezo.ui;

@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ServiceComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = FirebaseCloudMessagingService.class)
public interface FirebaseMessagingServiceInjector {
    void injectFirebaseCloudMessagingService(FirebaseCloudMessagingService service);
}
