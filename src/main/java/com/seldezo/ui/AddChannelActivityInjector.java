/*
 * Hilt entry point installed in ActivityComponent; AddChannelActivity has its members injected by
 * passing itself to inject.
 */
package com.seldezo.ui;

import dagger.hilt.InstallIn;
import com.seldezo.ui.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = AddChannelActivity.class)
public interface AddChannelActivityInjector {
    void inject(AddChannelActivity activity);
}
