package com.seldezo.ui;

/**
 * Hilt hook that injects the members of the Svc service.
 */
@af.e_2
@dagger.hilt.InstallIn(dagger.hilt.android.components.ServiceComponent.class)
@ye.a_2(topLevelClass = Svc.class)
public interface SvcInjector {
    void injectSvc(Svc service);
}
