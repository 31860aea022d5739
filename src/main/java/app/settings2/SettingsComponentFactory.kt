/*
 * Hilt module that supplies SettingsNavigator wherever SettingsEnvironment is requested, installed
 * in the activity-retained component.
 */
package app.settings2

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn

@Module
@InstallIn(dagger.hilt.android.components.ActivityRetainedComponent::class)
interface SettingsComponentFactory {

    @Binds
    fun create(environment: SettingsNavigator): SettingsEnvironment

}
