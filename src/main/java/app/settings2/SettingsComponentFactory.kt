package app.settings2

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn

@Module
@InstallIn(ne.b_2::class)
interface SettingsComponentFactory {

    /**
     * Binds SettingsNavigator as the SettingsEnvironment for this component.
     */
    @Binds
    fun create(environment: SettingsNavigator): SettingsEnvironment

}
