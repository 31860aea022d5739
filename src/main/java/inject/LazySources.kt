package inject

import javax.inject.Provider

/** Turns providers into lazy ones. */
object LazySources {
    /**
     * A provider that asks [provider] once, on its first get(), and gives the same instance on
     * every later call.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> wrap(provider: Provider<T>): OnceProvider<T> =
        if (provider is OnceProvider<*>) provider as OnceProvider<T> else OnceProvider(provider)

    /**
     * The lazy provider that [wrap] returns. It is also an app.inject.Provider, so the view models
     * that take an app.inject.Provider2 accept it as well.
     */
    class OnceProvider<T>(private var delegate: Provider<T>?) : Provider<T>, app.inject.Provider<T> {
        @Volatile
        private var made = false
        private var instance: T? = null

        override fun get(): T {
            if (!made) {
                synchronized(this) {
                    if (!made) {
                        instance = delegate!!.get()
                        made = true
                        delegate = null
                    }
                }
            }
            @Suppress("UNCHECKED_CAST")
            return instance as T
        }
    }
}
