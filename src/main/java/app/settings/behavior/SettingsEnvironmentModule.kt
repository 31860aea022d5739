package app.settings.behavior

import dagger.hilt.InstallIn

/**
 * The method takes SettingsEnvironmentImpl and returns SettingsEnvironment, so injection of the
 * interface resolves to this implementation.
 */
@le.h
@InstallIn(ne.b_2::class)
interface SettingsEnvironmentModule {
    @le.a_2
    fun createEnvironment(environment: SettingsEnvironmentImpl): SettingsEnvironment
}
