/*
 * Static provider functions that hand objects, coroutine dispatchers and services to generated
 * dependency-injection factories; @JvmStatic lets those factories call them without a companion
 * instance. Several providers pass their result through Preconditions.checkNotNullFromProvides
 * before returning it, which throws if the value is null. createPushNotifications is the only
 * provider that chooses between implementations: it returns a no-op PushController when push is
 * unsupported or Firebase setup fails.
 */
package app.di3

import android.content.Context
import app.analytics.KeyedAnalyticsSink
import app.clock.IntentUtils
import app.contacts.photo.ContactPhotoSource
import app.core.NoOpPushConfig
import app.core.PushTokenManager
import app.dispatch2.ConfigHub
import app.dispatch2.ConfigStore
import app.dispatch2.FirebaseFlags
import app.jobs.PushController
import app.net.ConnectionQualityMonitor
import app.net.HttpClientImpl
import app.ui.LogSink
import com.google.firebase.FirebaseApp
import com.seldezo.ui.ActivityTransitionTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import dagger.internal.Preconditions
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.asExecutor

public abstract class AppProviders : jf.f_2 {
    public companion object {
        /**
         * Builds a new ConnectionQualityMonitor on every call and passes both providers to it
         * unchanged.
         */
        @JvmStatic
        public fun provideTaskPair(
            busProvider: le.e_2<*>,
            batteryProvider: le.e_2<*>
        ): ConnectionQualityMonitor = ConnectionQualityMonitor(busProvider, batteryProvider)

        @JvmStatic
        public fun provideConfig(): KeyedAnalyticsSink {
            // Reads the sink from AppServices instead of building one, so every caller gets
            // whatever that property holds at the time of the call.
            val sink = AppServices.analyticsSink
            Preconditions.checkNotNullFromProvides(sink)
            return sink
        }

        @JvmStatic
        public fun provideSettings(): ActivityTransitionTracker =
            ActivityTransitionTracker.instance

        @JvmStatic
        public fun provideContext(source: ContactPhotoSource): Context {
            // The Context is read from the injected ContactPhotoSource, so provisioning fails at
            // this check if that source's context is null.
            val context = source.context
            Preconditions.checkNotNullFromProvides(context)
            return context
        }

        @JvmStatic
        public fun provideDispatcher(): CoroutineDispatcher {
            val defaultDispatcher: CoroutineContext = Dispatchers.Default
            // Dispatchers.Main is the value returned, so work sent to this dispatcher runs on the
            // main thread; provideExecutor wraps this same result.
            val mainDispatcher: MainCoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main
            Preconditions.checkNotNullFromProvides(mainDispatcher)
            return mainDispatcher
        }

        @JvmStatic
        public fun provideStorage(): ConfigHub {
            // Returns FirebaseFlags.instance typed as ConfigHub, so consumers see only the
            // ConfigHub type.
            val flags = FirebaseFlags.instance
            Preconditions.checkNotNullFromProvides(flags)
            return flags
        }

        /**
         * Creates a new HttpClientImpl on every call.
         */
        @JvmStatic
        public fun provideClientFactory(): HttpClientImpl = HttpClientImpl()

        @JvmStatic
        public fun provideLogger(): CoroutineDispatcher {
            // Returns Dispatchers.IO, the shared pool meant for blocking I/O, not a logging
            // object.
            val dispatcher: CoroutineDispatcher = Dispatchers.IO
            Preconditions.checkNotNullFromProvides(dispatcher)
            return dispatcher
        }

        /**
         * Three outcomes: unsupported push gives NoOpPushConfig; a successful
         * FirebaseApp.getInstance() gives PushTokenManager over config; any exception from those
         * calls is logged and also gives NoOpPushConfig.
         */
        @JvmStatic
        public fun createPushNotifications(config: ConfigStore, logger: LogSink): PushController =
            if (IntentUtils.isPushUnsupported()) {
                NoOpPushConfig()
            } else {
                try {
                    // Called only for its check: it throws IllegalStateException when no default
                    // FirebaseApp has been initialized, which sends control to the catch.
                    FirebaseApp.getInstance()
                    PushTokenManager(config)
                } catch (e1: Exception) {
                    logger.logError("Failed to create PushNotificationsImplAndroid", e1)
                    NoOpPushConfig()
                }
            }

        /** The main-thread dispatcher as an Executor: work handed to it runs on the main thread. */
        @JvmStatic
        public fun provideExecutor(): java.util.concurrent.Executor = provideDispatcher().asExecutor()

        /**
         * Each call builds a new CoroutineScope on Dispatchers.IO, which adds a fresh Job, and
         * wraps that context in mk.ContextScope.
         */
        @JvmStatic
        public fun provideScope(): mk.ContextScope = mk.ContextScope(CoroutineScope(Dispatchers.IO).coroutineContext)
    }
}
