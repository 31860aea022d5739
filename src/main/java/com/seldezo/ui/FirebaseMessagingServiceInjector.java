package com.seldezo.ui;

/**
 * Hilt hook that injects the members of FirebaseCloudMessagingService.
 */
@af.e_2
@dagger.hilt.InstallIn(ne.d_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = FirebaseCloudMessagingService.class)
public interface FirebaseMessagingServiceInjector {
    void injectFirebaseCloudMessagingService(FirebaseCloudMessagingService service);
}
