package app.scope

import kotlinx.coroutines.CoroutineScope

/** Scopes that live as long as the app. */
object AppScopes {
    @JvmStatic
    fun createAppScope(): CoroutineScope = ScopeUtils.createScope()
}
