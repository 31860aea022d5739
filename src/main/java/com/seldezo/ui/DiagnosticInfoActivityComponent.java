/*
 * Injection hook for DiagnosticInfoActivity. It is marked as an entry point, installed in
 * IapManageActivityModule, and linked to that activity as its originating class.
 */
package com.seldezo.ui;

import dagger.hilt.InstallIn;
import entrypoint.EntryPointMarker;
import injection.IapManageActivityModule;
import origin.OriginatingClass;

@EntryPointMarker
@InstallIn(IapManageActivityModule.class)
@OriginatingClass(topLevelClass = DiagnosticInfoActivity.class)
public interface DiagnosticInfoActivityComponent {
    void injectDiagnosticInfoActivity(DiagnosticInfoActivity activity);
}
