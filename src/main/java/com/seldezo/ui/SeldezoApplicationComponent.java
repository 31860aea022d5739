/*
 * Declares the one method through which SeldezoApplication receives member injection. The origin
 * annotation ties this component to that application class.
 */
package com.seldezo.ui;

import dagger.hilt.InstallIn;
import entrypoint.EntryPointMarker;
import origin.OriginatingClass;
import scope.ApplicationScope;

/**
 * Injection entry point for SeldezoApplication, installed in ApplicationScope.
 */
@EntryPointMarker
@InstallIn(ApplicationScope.class)
@OriginatingClass(topLevelClass = SeldezoApplication.class)
public interface SeldezoApplicationComponent {
    void injectSeldezoApplication(SeldezoApplication application);
}
