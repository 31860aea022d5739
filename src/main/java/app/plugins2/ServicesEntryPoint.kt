/*
 * Hilt entry point that fetches the singleton-scoped LogSink binding.
 */
package app.plugins2

import app.ui.LogSink
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn

@EntryPoint
@InstallIn(dagger.hilt.components.SingletonComponent::class)
interface ServicesEntryPoint {
    val services: LogSink
}
