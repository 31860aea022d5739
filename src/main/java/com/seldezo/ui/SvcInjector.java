package com.seldezo.ui;

/**
 * Hilt hook that injects the members of the Svc service.
 */
@af.e_2
@dagger.hilt.InstallIn(ne.d_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = Svc.class)
public interface SvcInjector {
    void injectSvc(Svc service);
}
