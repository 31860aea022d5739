package com.seldezo.ui;

import dagger.hilt.InstallIn;

@dagger.hilt.internal.GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@ye.a_2(topLevelClass = ImportUsersActivity.class)
public interface ImportUsersInjector {
    void injectImportUsersActivity(ImportUsersActivity activity);
}
