/*
 * Hilt entry point in the singleton component; WidgetProvider has its members injected by passing
 * itself to inject.
 */
package com.seldezo.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = WidgetProvider.class)
public interface WidgetProviderInjector {
    void inject(WidgetProvider provider);
}
