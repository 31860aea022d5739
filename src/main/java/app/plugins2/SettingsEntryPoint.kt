/*
 * Hilt entry point that fetches the singleton-scoped ImportHandler binding.
 */
package app.plugins2

import app.account3.ImportHandler
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn

@EntryPoint
@InstallIn(dagger.hilt.components.SingletonComponent::class)
interface SettingsEntryPoint {
    val settingsStore: ImportHandler
}
