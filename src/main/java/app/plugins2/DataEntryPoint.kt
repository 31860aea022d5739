/*
 * Hilt entry point that fetches the singleton-scoped AccountSupplier binding.
 */
package app.plugins2

import app.account3.AccountSupplier
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn

@EntryPoint
@InstallIn(dagger.hilt.components.SingletonComponent::class)
interface DataEntryPoint {
    val dataStore: AccountSupplier
}
