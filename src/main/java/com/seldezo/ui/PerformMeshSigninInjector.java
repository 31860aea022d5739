/*
 * Hilt entry point, installed in the activity component, that lets generated code inject the
 * dependencies of a PerformMeshSigninActivity.
 */
package com.seldezo.ui;

import dagger.hilt.InstallIn;

@dagger.hilt.internal.GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = PerformMeshSigninActivity.class)
public interface PerformMeshSigninInjector {
    void injectPerformMeshSigninActivity(PerformMeshSigninActivity performMeshSigninActivity);
}
