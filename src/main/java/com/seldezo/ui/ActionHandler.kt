/*
 * Wraps six callbacks in one function object. The kind given at construction picks the branch.
 * Target and the argument are cast to the types that branch needs, so a mismatched pair throws
 * ClassCastException. Every branch returns Unit.
 */
package com.seldezo.ui

import android.text.Editable
import android.view.View
import app.chat.ChatItem
import app.context.ContextVariantD
import app.di3.AppBindings
import app.account3.Account2
import app.dispatch2.ConfigHub
import app.flags.ObserverHost
import kotlinx.coroutines.flow.MutableStateFlow

class ActionHandler(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The chat item is cast but not used. The holder's current add permission is
                // pushed into its state flow, so observers see the new value.
                val q = p1 as ChatItem
                val holder = target as AddContactButtonHolder
                val b = holder.isAddAllowedNow()
                val l1 = holder.target as MutableStateFlow
                l1.value = b
                return Unit
            }
            1 -> {
                val editable = p1 as Editable
                val activity = target as PrivateInfoActivity
                val verified = activity.isPhoneVerified()
                // The update runs only when the check result equals the verify button's
                // visibility, for example verified while the button is still shown. When the two
                // differ, nothing is called.
                if (verified == (activity.verifyButton?.visibility == View.VISIBLE)) {
                    activity.updatePhoneVerification(verified)
                }
                return Unit
            }
            2 -> {
                val a = p1 as Account2
                val fragment = target as SignupFragment
                // The creating flag is cleared first, so it resets even when sign-in is refused or
                // the activity is no longer active.
                fragment.isCreatingAccount = false
                val signInManager = fragment.signInManager
                if (signInManager.canSignInAccount(a) && fragment.isActivityActive()) {
                    val analyticsHelper = fragment.galroVanAnalyticsHelper
                    // The event reuses the user_id and network values the sink already holds. The
                    // cast fails if the analytics object is another type.
                    val sink = analyticsHelper.analytics as app.analytics.KeyedAnalyticsSink
                    val s = sink.getPropertyValue("user_id")
                    val builder = app.analytics.AnalyticsEventBuilder("free_user_created")
                    builder.addProperty("source", "new_install")
                    builder.addProperty("user_id", s)
                    builder.addProperty("network", sink.getPropertyValue("network"))
                    sink.sendEvent(builder)
                    (fragment.getSignupActivity().threadPoolProvider.get() as app.bus.CodeEventSource).post(signup.SignupCompleted())
                    val activity = fragment.getSignupActivity()
                    activity.dispatcher.navigateTo(ContextVariantD(), null)
                    // The result goes back as held at finish(): the new account signed in, so the add screen closes too.
                    activity.setResult(android.app.Activity.RESULT_OK)
                    activity.finish()
                }
                return Unit
            }
            3 -> {
                val q = p1 as ChatItem
                (target as WidgetUpdater).onAppReady()
                return Unit
            }
            4 -> {
                val q = p1 as ChatItem
                (target as SeldezoActivityBase).onBroadcastEvent(q)
                return Unit
            }
            else -> {
                val f = p1 as ObserverHost
                val application = target as SeldezoApplication
                // Kinds other than 0 to 4 all land here. The message client is replaced only once
                // the config hub has started, while the screen host is set every time.
                if ((application.configHubProvider.get() as ConfigHub).isStarted()) {
                    AppBindings.setMessageClient(
                        ConsumerUpsellController(application, application, application.fileStore, application.connectionProvider)
                    )
                }
                AppBindings.setScreenHost(AppScreenHost(application))
                return Unit
            }
        }
    }
}
