/*
 * Binds ExternalConfigHolder as the singleton-component implementation of ObserverHost, so
 * injecting ObserverHost yields that holder.
 */
package sessionsetup

import app.config.ExternalConfigHolder
import app.flags.ObserverHost
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn

@Module
@InstallIn(dagger.hilt.components.SingletonComponent::class)
internal interface SessionFactory {

    @Binds
    fun create(setup: ExternalConfigHolder): ObserverHost
}
