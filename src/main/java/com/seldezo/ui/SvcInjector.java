package com.seldezo.ui;

/**
 * Hilt hook that injects the members of the Svc service.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(ne.d_2.class)
@ye.a_2(topLevelClass = Svc.class)
public interface SvcInjector {
    void injectSvc(Svc service);
}
