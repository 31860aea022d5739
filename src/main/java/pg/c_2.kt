package pg

import app.inject.Provider

/**
 * Hands out a value of type [T] on request, as the dependency graph's providers do: the second
 * provider type that app.di.BindingProvider serves beside tg.c_2. It is javax.inject.Provider and
 * the app's own copies of it (app.inject.Provider and app.inject.Provider2) under the graph's name,
 * so every binding provider can be handed to code that takes any of them.
 */
interface c_2<T> : javax.inject.Provider<T>, Provider<T> {
    override fun get(): T
}
