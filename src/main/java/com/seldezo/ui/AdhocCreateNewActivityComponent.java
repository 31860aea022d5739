/*
 * Injection hook for AdhocCreateNewActivity. It is marked as an entry point, installed in
 * IapManageActivityModule, and linked to that activity as its originating class.
 */
package com.seldezo.ui;

import dagger.hilt.InstallIn;
import entrypoint.EntryPointMarker;
import injection.IapManageActivityModule;
import origin.OriginatingClass;

@EntryPointMarker
@InstallIn(IapManageActivityModule.class)
@OriginatingClass(topLevelClass = AdhocCreateNewActivity.class)
public interface AdhocCreateNewActivityComponent {
    void injectAdhocCreateNewActivity(AdhocCreateNewActivity activity);
}
