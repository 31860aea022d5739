/*
 * Hilt entry point installed in the activity component, and calling inject fills
 * ConsumerUpsellActivity's injected members from that component.
 */
package com.seldezo.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = ConsumerUpsellActivity.class)
public interface ConsumerUpsellActivityInjector {
    void inject(ConsumerUpsellActivity consumerUpsellActivity);
}
