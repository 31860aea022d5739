/*
 * Handles a callback in one of two ways, chosen by kind. Kind 0 treats the owner as a TalkScreen
 * and the argument as a MainActivity: it checks the required permissions and hands the result,
 * with the activity and permissions manager, to a MainActivityUpdateListener that runs on the
 * activity. Any other kind treats the owner as a MainAppController and the argument as a
 * TaskScope, and starts initialization once the storage is reported unlocked.
 */
package com.seldezo.ui

import app.chat.MessageTarget
import app.coroutine.ScopeUtils
import app.scope.TaskScope
import app.ui.AppServices
import app.ui.PermissionsManager
import java.util.function.Consumer

class ActionConsumer(
    private val owner: MessageTarget,
    private val argument: Any,
    private val kind: Int
) : Consumer<Any?> {
    override fun accept(d: Any?) {
        when(kind) {
            0 -> {
                (owner as TalkScreen).apply {
                    val p = AppServices.permissionsProvider.get() as PermissionsManager
                    val activity = argument as MainActivity
                    // Permissions are read once, when the callback fires, and the listener gets
                    // that snapshot rather than checking again.
                    val granted = p.hasRequiredPermissions(activity)
                    activity.runAction(
                        MainActivityUpdateListener(
                            this,
                            granted,
                            activity,
                            p,
                            1
                        )
                    )
                }
            }

            else -> {
                (owner as MainAppController).apply {
                    val scope = argument as TaskScope
                    // The delivered value must be a non-null Boolean here. False leaves the scope
                    // running and starts nothing.
                    if (d as Boolean) {
                        logger.info("(APP) Storage is unlocked, commencing the initialization")
                        // The scope is cancelled with no cause before initialization starts, so it
                        // is already cancelled when startInit runs.
                        ScopeUtils.cancel(scope, null)
                        startInit()
                    }
                }
            }
        }

    }
}
