/*
 * Hilt entry point that fetches the singleton-scoped PlugInHost.
 */
package app.plugins2

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn

@EntryPoint
@InstallIn(dagger.hilt.components.SingletonComponent::class)
interface PlugInHostEntryPoint {
    val plugInHost: PlugInHost
}
