package com.seldezo.ui

/** The providers injected into [Svc] are plain [app.inject.Provider2]s. */
typealias ServiceProvider<T> = app.inject.Provider2<T>
