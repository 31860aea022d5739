package tg

/** Hands out a value of type [T] on request, as the dependency graph's providers do. */
interface c_2<T> : app.inject.Provider2<T> {
    override fun get(): T
}
