/*
 * Holds one of six deferred actions as a no-argument function, picked by method, with up to three
 * captured values whose expected types depend on that code. A value of the wrong type makes the
 * cast in invoke throw. invoke runs the chosen action and returns a Boolean for code 1 and Unit
 * for every other code. Code 4 lets several callers share one Ref.IntRef countdown, so a
 * completion callback fires once, after the last of them.
 */
package app.core

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.lifecycle.viewModelScope
import app.account2.UiEventHandler
import app.account3.Account2
import app.channel.ChatItem
import app.contacts.Contact
import app.contacts.ContactActionController
import app.history3.MessageItem
import app.invite.InviteViewModel2
import app.messages.ServiceClient
import onboarding.ViewModelAction
import app.plugins.PlugInHost
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.json.JSONObject

class DispatchCallback(
    @JvmField val firstParam: Any?,
    @JvmField val secondParam: Any?,
    @JvmField val method: Int,
    @JvmField val thirdParam: Any?,
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): Any? {
        return when(method) {
            0 -> {
                // The optional third value is a Boolean callback; when present it receives true
                // after the log line, and when null it is skipped.
                val mdmAppConfig = firstParam as MdmAppConfig
                val account = secondParam as Account2
                mdmAppConfig.logger.log("(MDM) Configured $account")
                (thirdParam as ((Boolean) -> Any?)?)?.invoke(true)
                Unit
            }
            1 -> {
                val contact = firstParam as Contact
                val message = secondParam as MessageItem
                val alertManager = thirdParam as ContactActionController
                // Interceptors are notified and notifySync runs only when updateMessage reports
                // true; otherwise the action just returns false.
                if (contact.updateMessage(message)) {
                    synchronized(alertManager.interceptors) {
                        for (listener in alertManager.interceptors) {
                            listener.onMessageUpdated(contact, message)
                        }
                    }
                    alertManager.notifySync()
                    true
                } else {
                    false
                }
            }
            2 -> {
                val moreInfoClicked = firstParam as ViewModelAction
                val optedOut = secondParam as InviteViewModel2
                val hasUserClickedShareInviteButton = thirdParam as State<Boolean>
                // Once the share button has been clicked, the more-info action runs directly;
                // before that, EmitEventJob is launched in the invite view model's scope.
                if (hasUserClickedShareInviteButton.value) {
                    moreInfoClicked()
                }else{
                    optedOut.viewModelScope.launch {
                        app.invite.EmitEventJob(optedOut).invoke(this)
                    }
                }
                Unit
            }
            3 -> {
                val vmd5client = firstParam as  ServiceClient
                val  remoteChannel = secondParam as  ChatItem
                val xList = thirdParam as JSONObject
                // The failure reason is always the fixed text unsupported codec, with false and
                // null for the last two arguments.
                vmd5client.handleCommandFailure(remoteChannel, "unsupported codec", xList, false, null)
                Unit
            }
            4 ->{
                val pluginHost  =  firstParam as PlugInHost
                val onComplete = secondParam  as  () -> Any?
                val  counter = thirdParam as  Ref.IntRef
                // The plug-ins that share the counter count down under its lock.
                val remaining = synchronized(counter) {
                    // Decrementing and reading inside one lock gives each caller a distinct value.
                    // With a counter of 3, the third caller gets 0 and is the only one to run
                    // onComplete.
                    --counter.element
                }
                if (remaining == 0) {
                    onComplete()
                }
                Unit
            }
            else -> {
                val  focusManager = firstParam as FocusManager
                val callback = secondParam as UiEventHandler
                val textState = thirdParam as MutableState<String>

                // Focus is cleared and the handler receives the current text before the field is
                // emptied, so the handler never sees the cleared value.
                focusManager.clearFocus()
                callback.invoke(textState.value)

                // clear text
                textState.value = ""
                Unit
            }
        }

    }
}
