/*
 * Hilt entry point that fetches the singleton-scoped ActionScheduler binding.
 */
package app.plugins2

import com.seldezo.ui.ActionScheduler
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn

@EntryPoint
@InstallIn(dagger.hilt.components.SingletonComponent::class)
interface UiEntryPoint {
    val mainActivityComponent: ActionScheduler
}
