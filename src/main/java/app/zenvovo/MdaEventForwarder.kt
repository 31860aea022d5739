/*
 * Receives SDK events and handles each one in a new coroutine in the plugin's eventScope, so
 * onEvent returns before the work runs. A sign-in event is logged and triggers a credentials
 * fetch; a sign-out event is logged and removes all accounts.
 */
package app.zenvovo

import com.zenvovo.imda.sdk.client.callbacks.IMdaEventsListener
import com.zenvovo.imda.sdk.common.MdaEvent
import kotlinx.coroutines.launch

class MdaEventForwarder(val plugin: SsoCredentialsPlugin) :
    IMdaEventsListener {

    override fun onEvent(event: MdaEvent?) {
        val scope = this.plugin.eventScope
        // With no event scope, the event is dropped.
        if (scope != null) {
            scope.launch {
                // A null event maps to -1, which does nothing, as does any value other than 1 or
                // 2.
                val eventCase = if (event == null) -1 else WhenSwitch1.`$SwitchMap$com$zenvovo$imda$sdk$common$MdaEvent`[
                    event.ordinal
                ]
                when (eventCase) {
                    1 -> {
                        plugin.environment.getSecurity().info(
                            "(ZenvovoPlugin) User signed in"
                        )
                        // Sign-in fetches credentials, while sign-out clears the accounts with null.
                        plugin.fetchCredentials()
                    }

                    2 -> {
                        plugin.environment.getSecurity().info(
                            "(ZenvovoPlugin) User signed out"
                        )
                        plugin.removeAllAccounts.invoke {}
                    }
                }
            }
        }
    }
}
