/*
 * Hilt entry point that fetches the singleton-scoped AccountCallback binding.
 */
package app.plugins2

import app.account3.AccountCallback
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn

@EntryPoint
@InstallIn(dagger.hilt.components.SingletonComponent::class)
interface ProviderEntryPoint {
    val resultProvider: AccountCallback
}
