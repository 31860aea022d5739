/*
 * Hilt entry point installed in the activity component, through which MeshUserProfileActivity
 * receives its injected fields.
 */
package com.seldezo.ui;

import dagger.hilt.InstallIn;
import com.seldezo.ui.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = MeshUserProfileActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MeshUserProfileInjector {
    void injectMeshUserProfileActivity(MeshUserProfileActivity activity);
}
