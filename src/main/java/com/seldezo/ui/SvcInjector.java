/*
 * Hilt entry point in the service component for injecting Svc.
 */
package com.seldezo.ui;

@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ServiceComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = Svc.class)
public interface SvcInjector {
    void injectSvc(Svc service);
}
