/*
 * Declares an injection entry point for SettingsRootActivity, installed into the
 * IapManageActivityModule component, with TopLevel naming the activity as its top-level class.
 */
package app.settings2;

import codegen.TopLevel;

import com.seldezo.ui.settings.root.SettingsRootActivity;

import components.IapManageActivityModule;

import dagger.hilt.InstallIn;

import entrypoint.EntryPoint;

@TopLevel(topLevelClass = SettingsRootActivity.class)
@EntryPoint
@InstallIn(IapManageActivityModule.class)
public interface SettingsRootInjector {
    void inject(SettingsRootActivity activity);
}
