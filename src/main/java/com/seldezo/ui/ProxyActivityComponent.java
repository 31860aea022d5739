/*
 * Injection hook for ProxyActivity. It is marked as an entry point, installed in
 * IapManageActivityModule, and tied to that activity.
 */
package com.seldezo.ui;

import dagger.hilt.InstallIn;
import entrypoint.EntryPointMarker;
import injection.IapManageActivityModule;
import origin.OriginatingClass;

@EntryPointMarker
@InstallIn(IapManageActivityModule.class)
@OriginatingClass(topLevelClass = ProxyActivity.class)
public interface ProxyActivityComponent {
    void injectProxyActivity(ProxyActivity activity);
}
