/*
 * Binds SettingsEnvironmentImpl as the SettingsEnvironment implementation, installed in Hilt's
 * activity-retained component.
 */
package app.settings.behavior

import dagger.hilt.InstallIn

@dagger.Module
@InstallIn(dagger.hilt.android.components.ActivityRetainedComponent::class)
interface SettingsEnvironmentModule {
    @dagger.Binds
    fun createEnvironment(environment: SettingsEnvironmentImpl): SettingsEnvironment
}
