package inject

import javax.inject.Provider

/** Turns providers into lazy ones. */
object LazySources {
    /**
     * A provider that asks [provider] once, on its first get(), and gives the same instance on
     * every later call.
     */
    @JvmStatic
    fun <T> wrap(provider: Provider<T>): LazyProvider<T> =
        if (provider is OnceProvider<*>) provider else OnceProvider(provider)

    private class OnceProvider<T>(private var delegate: Provider<T>?) : Provider<T> {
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
