/*
 * Routes flow values to one of many behaviours, picked by the int kind fixed at construction. The
 * constructors store receiver and state untyped, and emit casts them to what the chosen kind
 * expects, so a caller must pass matching objects or the first emit throws ClassCastException.
 * Kinds 0 to 13 each have their own branch, and any other kind takes the history-item branch.
 * Several kinds filter, skip or transform values and pass them to a downstream FlowCollector.
 * Others update views, dialogs, analytics or a find-first result, so which of receiver and state
 * holds the downstream collector differs from kind to kind.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.core2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.actions.ShiftAction
import app.analytics.AnalyticsEventBuilder
import app.clock.ThemeHelper
import app.history.viewstate.CompositionWidgetState
import app.invite.InviteCoworkersButton
import app.dialogs.IapSupportDialog
import app.dialogs.SupportFormContent
import app.chat.ChatItem
import app.feed.HistoryItem
import app.prompts.DeferredValueSupplier
import app.health.HealthMonitor
import app.stream.HistoryViewModel
import app.iap3.ConfirmationToast
import app.iap3.IapCancelEvent
import app.iap.IapChoiceEvent
import app.iap3.IapErrorEvent
import app.iap3.IapEvent
import app.iap3.IapNoneEvent
import app.invite.BriraFenNetworkError
import app.invite.BriraFenResult
import app.invite2.BriraFenSuccessState
import app.contacts.Contact
import app.buttons2.ActiveHealthMonitor
import overlay.OverlayController
import app.plugins2.PlugInEnvironment
import app.ui.AppServices
import app.brirafen.fragment.SignInSsoFragment
import app.bralalia.SubscriptionTiersPage
import app.subscription.TierEventAction
import app.subscription.TierPageAction
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.ToastHelper
import com.seldezo.ui.overlay.OverlayService
import com.seldezo.ui.shareddevicesplugin.StartShiftViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.jvm.internal.Ref

class LambdaCollector : FlowCollector<Any?> {

    /**
     * Chooses the emit branch and never changes afterwards; one instance always behaves as exactly
     * one collector.
     */
    private val kind: Int
    /**
     * Its role depends on kind: kind 7 keeps its counter in receiver and the downstream collector
     * here, while kinds 11, 12 and 13 keep a condition here and the downstream collector in
     * receiver.
     */
    private val state: Any?
    private val receiver: Any?

    constructor(predicate: suspend (Any?) -> Boolean, result: Ref.ObjectRef<Any?>) {
        // The two-argument constructor always builds kind 8, with the predicate in receiver and
        // the holder for the matched value in state.
        this.kind = 8
        this.receiver = predicate
        this.state = result
    }

    /*
     * Отправляет START один раз, при первом положительном значении.
     */
    suspend fun collectSuspending(value: Int) {
        // Zero and negative values never start anything; for inputs 0, 0, 3, 5 a single START is
        // sent, at 3.
        if (value > 0) {
            // Kind 9 must be built with a BooleanRef as receiver and the downstream collector as
            // state; the ref persists across emits, which is what limits START to one send.
            val started = this.receiver as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                val flowCollector = this.state as FlowCollector<Any?>
                flowCollector.emit(SharingCommand.START)
            }
        }
    }

    /**
     * General constructor for every kind; nothing checks that receiver and state suit the given
     * kind until emit casts them.
     */
    constructor(kind: Int, receiver: Any?, state: Any?) {
        this.kind = kind
        this.receiver = receiver
        this.state = state
    }

    override suspend fun emit(value: Any?) {
        when (this.kind) {

            /**
             * Передаёт текущее значение источника при событии типа 142.
             */
            0 -> {
                // Values of any other type are dropped, and a value that is not a ChatItem throws
                // on the cast.
                if ((value as ChatItem).type == 142) {
                    // The value is read from the source at the moment of the event, not taken from
                    // the event; trySend does not suspend, so emit returns without waiting for the
                    // channel.
                    val state = VoiceStateSource.currentValue(this.state as VoiceStateSource)
                    (this.receiver as kotlinx.coroutines.channels.SendChannel<Any?>).trySend(state)
                }
            }

            /**
             * Обрабатывает события IAP
             */
            1 -> {
                // Expects receiver to be a Context and state a SubscriptionTiersPage; the cast
                // fails on anything that is not an IapEvent.
                val event = value as IapEvent
                val context = this.receiver as Context
                val model = this.state as SubscriptionTiersPage

                // Any IapEvent subtype not listed below throws NoWhenBranchMatchedException, so a
                // new subtype needs its own branch here.
                when (event) {

                    is IapChoiceEvent -> {
                        // Passes the context, the page's language manager and three actions built
                        // from the same model; the two TierEventAction objects differ only in
                        // their 0 or 1 argument.
                        com.google.android.material.sidesheet.a_2.i(
                            context,
                            model.languageManager,
                            TierEventAction(model, event, 0),
                            TierPageAction(model, 1),
                            TierEventAction(model, event, 1)
                        )
                    }

                    is IapNoneEvent -> {
                    }

                    is IapErrorEvent -> {
                        // The error and cancel dialogs differ only in the SupportFormContent mode:
                        // 3 here, 1 for cancel.
                        val languageManager = model.languageManager

                        // The dialog follows the current dark-mode setting of this context, read
                        // at each event.
                        val isDark = ThemeHelper.isDarkTheme(context)
                        val dialog = IapSupportDialog(context, 6, isDark)

                        // Content is set before show, so the dialog appears with the form already
                        // built.
                        dialog.setContent {
                            SupportFormContent(3, context, languageManager, dialog).Content()
                        }
                        dialog.show()
                    }

                    is IapCancelEvent -> {
                        val languageManager = model.languageManager
                        val isDark: Boolean = ThemeHelper.isDarkTheme(context)

                        val dialog = IapSupportDialog(context, 6, isDark)

                        dialog.setContent {
                            SupportFormContent(1, context, languageManager, dialog).Content()
                        }
                        dialog.show()
                    }

                    is ConfirmationToast -> {
                        val languageManager = model.languageManager
                        val email = event.email

                        // The message text comes from the language manager at event time rather
                        // than being fixed.
                        val tmpl = languageManager.getText("iap_support_form_success_message")
                        // Every %email% in the template is replaced, case-sensitively, by the
                        // event's email; a template with no placeholder is shown unchanged.
                        val msg = tmpl.replace("%email%", email, false)
                        ToastHelper.show(context, msg, null, true)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            /**
             * Для событий типа 25 и 186 передаёт построенное значение, иначе null
             */
            2 -> {
                // Every incoming item produces exactly one downstream emission, whether built
                // state or null.
                val type = (value as ChatItem).type
                val stateExtractor = this.state as DeferredValueSupplier
                val newState = if (type == 25 || type == 186) {
                    // The state is built anew for each matching item, not cached between items.
                    DeferredValueSupplier.buildState(stateExtractor)
                } else {
                    null
                }
                (this.receiver as FlowCollector<Any?>).emit(newState)
            }

            // Expects receiver to be a SeldezoActivity and state an InviteCoworkersButton; the
            // order is to dismiss the dialog, send analytics, then share or show an error.
            3 -> {
                val value = value as BriraFenResult
                val context = this.receiver as Activity
                val activity = context as SeldezoActivity
                // The dialog is dismissed first, whatever the result turns out to be.
                activity.dismissDialogHolder()
                // Only BriraFenSuccessState counts as success; every other result, network error
                // or not, is handled as a failure.
                val success = value is BriraFenSuccessState

                val tm = this.state as InviteCoworkersButton
                val strings = tm.strings
                val event = AnalyticsEventBuilder("signup_link_copied")
                event.addProperty("source", "contacts_menu")
                // A success is logged as result opened with status 1, a failure as failed_load
                // with status 0.
                event.addProperty("result", if (success) "opened" else "failed_load")
                event.addProperty("status", if (success) "1" else "0")

                // The event is sent in both outcomes, before any share sheet or error message.
                tm.telemetry.sendEvent(event)

                if (success) {
                    val template = strings.getText("invite_coworkers_link_share_text")
                    val link = (value as BriraFenSuccessState).link
                    // Every %link% in the shared text is replaced by the link from the success
                    // state.
                    val sendText = template.replace("%link%", link, false)
                    val intent = Intent()
                    intent.action = "android.intent.action.SEND"
                    intent.putExtra("android.intent.extra.TEXT", sendText)
                    intent.type = "text/plain"
                    // A chooser with no title is opened through the activity's own start method
                    // rather than started directly.
                    activity.startActivityInternal(Intent.createChooser(intent, null), null)
                } else {
                    // Network errors get their own text; every other failure gets the generic one.
                    val msgText = if (value is BriraFenNetworkError) {
                        strings.getText("invite_coworkers_link_error_network_full_text")
                    } else {
                        strings.getText("invite_coworkers_link_error_generic_text")
                    }
                    // The error is posted through the UI runner as a ShiftAction rather than shown
                    // here, and the action receives the context, text, 15 and the button.
                    AppServices.uiRunnerProvider.get().post(ShiftAction(context, msgText, 15, tm))
                }
            }

            /**
             * Обрабатывает различные события состояния и соответствующим образом обновляет их на UI
             */
            4 -> {
                // Only types 7 and 169 do anything; every other type is ignored.
                val type = (value as ChatItem).type
                val model = this.receiver as StartShiftViewModel
                if (type != 7) {
                    if (type == 169) {
                        // Type 169 only ever sets enabled to true; nothing in this branch sets it
                        // back to false.
                        model.isEnabled.postValue(true)
                    }
                } else {
                    val billingManager = this.state as PlugInEnvironment
                    // For type 7 the online flag is read from the plug-in environment at the
                    // moment of the event.
                    model.isOnline.postValue(billingManager.isOnline())
                }
            }

            /**
             * Обновляет текстовое поле на основе изменений в UI
             */
            5 -> {
                // A null message is allowed and is written to the view as is.
                val msg = value as String?
                val textView = this.receiver as TextView
                textView.text = msg
                val hidden = io.valnetra.d_2.p(msg)
                textView.visibility = if (hidden) View.GONE else View.VISIBLE

                // The navigator is told about every non-null message, even one whose view was just
                // hidden.
                if (msg != null) {
                    val navigator = (this.state as SignInSsoFragment).navigator
                    navigator.onMessage()
                }
            }

            /**
             * Запоминает исключение, возникшее при передаче значения, и пробрасывает его дальше
             */
            6 -> {
                // Nothing is changed on the value; downstream emission is only wrapped to catch
                // its failure.
                try {
                    (this.receiver as FlowCollector<Any?>).emit(value)
                } catch (th: Throwable) {
                    (this.state as Ref.ObjectRef<Throwable?>).element = th
                    // The throwable is stored in the shared ref before it is rethrown, so code
                    // holding that ref can tell the exception came from downstream, and the flow
                    // still fails.
                    throw th
                }
            }

            /**
             * Пропускает первое значение, остальные передаёт дальше
             */
            7 -> {
                // The counter lives in the ref passed as receiver, so it persists across emits and
                // can be shared with the code that built this collector.
                val loginSessionRef = this.receiver as Ref.IntRef
                val count = loginSessionRef.element

                // For values a, b, c the first call raises the count from 0 to 1 and drops a, then
                // b and c are forwarded; a ref that already starts at 1 or more skips nothing.
                if (count >= 1) {
                    val finishCollector = this.state as FlowCollector<Any?>
                    finishCollector.emit(value)
                } else {
                    loginSessionRef.element = count + 1
                }
            }

            // Finds the first match: values failing the predicate are dropped, and the first that
            // passes is stored in the result ref.
            8 -> {
                val p = this.receiver as suspend (Any?) -> Boolean
                if (p(value)) {
                    (this.state as Ref.ObjectRef<Any?>).element = value
                    // Collection ends by throwing AbortFlowException, which carries this collector
                    // as its owner, so later values are never evaluated.
                    throw AbortFlowException(this)
                }
            }

            // Numbers are truncated by toInt, so 2.9 counts as 2 and 0.5 as 0, which does not
            // start.
            9 -> collectSuspending((value as Number).toInt())

            /**
             * Обновляет контроллер оверлея и состояние сервиса
             */
            10 -> {
                val contact = value as Contact
                // With no controller, only the overlay service's states are refreshed.
                val controller = this.receiver as OverlayController?
                if (controller != null) {
                    controller.currentContact = contact
                    // The contact is set before refresh, so the refresh shows the new contact.
                    controller.refresh()
                }

                (this.state as OverlayService).updateOverlayStates()
            }

            11 -> {
                // Values are forwarded only while the monitor is inactive; values arriving while
                // it is active are dropped, not buffered.
                val healthMonitor = this.state as HealthMonitor
                if (!healthMonitor.active) {
                    (this.receiver as FlowCollector<Any?>).emit(value)
                }
            }

            12 -> {
                // The opposite of kind 11: values pass only while this monitor is enabled, and the
                // rest are dropped.
                val monitor = this.state as ActiveHealthMonitor
                if (monitor.enabled) {
                    (this.receiver as FlowCollector<Any?>).emit(value)
                }
            }

            /**
             * Передаёт дальше только события с типом из заданного списка
             */
            13 -> {
                val type = (value as ChatItem).type
                // The allowed types are scanned linearly for each item; an empty array lets
                // nothing through.
                val chatTypes = this.state as IntArray
                if (chatTypes.contains(type)) {
                    (this.receiver as FlowCollector<Any?>).emit(value)
                }
            }

            /**
             * Оборачивает элемент истории вместе с текстом подсказки и передаёт дальше
             */
            else -> {
                // Reached by any kind outside 0 to 13, with state as the HistoryViewModel and
                // receiver as the downstream collector.
                val historyItem = value as HistoryItem
                val viewModel = this.state as HistoryViewModel
                // The hint text is looked up again for each item, so a language change shows up on
                // the next emission.
                val label = viewModel.languageManager.getText("texting_hint")
                val state = CompositionWidgetState(label, historyItem)
                (this.receiver as FlowCollector<Any?>).emit(state)
            }
        }
    }
}
