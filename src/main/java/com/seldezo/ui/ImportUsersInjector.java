/*
 * Hilt entry point, installed in the activity component, through which ImportUsersActivity gets
 * its members injected.
 */
package com.seldezo.ui;

import dagger.hilt.InstallIn;

@dagger.hilt.internal.GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = ImportUsersActivity.class)
public interface ImportUsersInjector {
    void injectImportUsersActivity(ImportUsersActivity activity);
}
