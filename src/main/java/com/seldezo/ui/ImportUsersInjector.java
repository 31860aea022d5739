package com.seldezo.ui;

import dagger.hilt.InstallIn;

@af.e_2
@InstallIn(ne.a_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = ImportUsersActivity.class)
public interface ImportUsersInjector {
    void injectImportUsersActivity(ImportUsersActivity activity);
}
