/*
 * Consumer whose kind picks one of two reactions. Kind 0 passes a Boolean to the call button's
 * compose state when one exists. Any other kind reacts to a set of UI modes, acting only when
 * lockedOut enters or leaves the set.
 */
package com.seldezo.ui

import android.content.Intent
import core.UiMode
import java.util.function.Consumer

class UiModeConsumer(val target: Any?, val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val booleanValue = value as Boolean
                val composeState = (target as CallButtonHolder).composeState
                if (composeState != null) {
                    composeState.onCallButton(booleanValue)
                }
            }
            else -> {
                val displayMode = value as Set<*>
                val watcher = target as UiModeWatcher
                val lockedOut = displayMode.contains(UiMode.lockedOut)
                // watcher.initialized holds the last seen lockedOut flag, so a repeated set with
                // the same flag does nothing. Leaving lockout signs in again only when
                // Svc.instance is null.
                if (watcher.initialized != lockedOut) {
                    watcher.initialized = lockedOut
                    val context = watcher.context
                    if (lockedOut) {
                        watcher.logger.info("(APP) (INACTIVE) Auto hide app")
                        // On lockout, the code broadcasts an intent built from the package name
                        // and .Finish, finishes the main activity, then calls onSignedIn and
                        // finishWorkflow in that order.
                        context.sendBroadcast(
                            Intent(androidx.compose.material.TextJoins.join(context.packageName, ".Finish"))
                        )
                        watcher.uiManagerProvider.get().finishMainActivity()
                        val signInManager = watcher.signInManagerProvider.get() as app.ui.SignInManager
                        signInManager.onSignedIn()
                        signInManager.finishWorkflow()
                    } else if (Svc.instance == null) {
                        (watcher.svcWrapperProvider.get() as ServiceController).signIn(context, false)
                    }
                }
            }
        }
    }
}
