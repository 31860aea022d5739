/*
 * Turns call lifecycle callbacks into analytics events and sends them to an optional sink, which
 * does nothing when the sink is null. Each callback starts from createEvent, which adds the
 * channel and a hashed uid for the current account. The callback then adds its own properties:
 * time spans measured from Clock.now(), the method and outcome values, and the contact uid from
 * the call or the argument. onMethodRequested sends "call_ended", onMethodResult sends
 * "call_created" and onCallCancelled sends "call_taken".
 */
package app.calls

import app.account3.AccountSupplier
import app.analytics.AnalyticsEventBuilder
import app.analytics.KeyedAnalyticsSink
import app.calls2.AnalyticsMethod
import app.calls2.CallMethodListener
import app.calls2.Call
import app.calls2.MethodOutcome
import app.clock.Clock
import app.ui.CustomizationProvider
import t7.CryptoEngine
import java.nio.charset.Charset
import java.util.Locale

class CallEventReporter(
    private val client: KeyedAnalyticsSink?,
    private val crypto: CryptoEngine,
    private val accountUseCase: AccountSupplier,
    private val customizations: le.e_2<*>,
    private val channel: String?,
) : CallMethodListener {
    override fun onMethodRequested(call: Call, method: AnalyticsMethod?) {
        val now = Clock.now()
        // Both spans end now: timeActive starts at the call's creation time and timeClose at its
        // end time.
        val timeActive = now - call.getCreatedTime()
        val timeClose = now - call.getEndTime()
        val event = createEvent("call_ended").also {
            it.addProperty("time_active", timeActive)
            it.addProperty("time_close", timeClose)
            it.addProperty("messages", call.getMessageCount())
            // Without a method, the call's end reason fills the same property.
            it.addProperty("method", if (method != null) method.value else call.getEndReason())
            it.addProperty("contact_uid", io.valnetra.d_2.B(call.getChannelName()))
        }
        client?.sendEvent(event)
    }

    override fun onMethodResult(method: AnalyticsMethod, result: MethodOutcome, contactUid: String?) {
        val event = createEvent("call_created").also {
            it.addProperty("method", method.value)
            it.addProperty("outcome", result.value)
            it.addProperty("contact_uid", io.valnetra.d_2.B(contactUid))
        }
        client?.sendEvent(event)
    }

    override fun onCallCancelled(call: Call) {
        val timePending = Clock.now() - call.getEndTime()
        val event = createEvent("call_taken").also {
            it.addProperty("is_accepted", 1)
            // This event always reports is_accepted as 1 and the HISTORY method.
            it.addProperty("method", AnalyticsMethod.HISTORY.value)
            it.addProperty("time_pending", timePending)
            it.addProperty("contact_uid", io.valnetra.d_2.B(call.getChannelName()))
        }
        client?.sendEvent(event)
    }

    private fun createEvent(eventName: String): AnalyticsEventBuilder {
        // The account is read afresh for every event and may be null. In that case uid is null.
        val account = accountUseCase()
        return AnalyticsEventBuilder(eventName).also {
            it.addProperty("channel", channel)
            val customerId = (customizations.get() as CustomizationProvider).customization.getId()
            var uid: String? = null
            val username = account?.username
            // uid is added even when it stays null, that is when the customer id or the username
            // is missing.
            if (customerId != null && username != null) {
                // Locale.ROOT keeps lowercasing independent of the device locale. For example,
                // customer id "XY" and username "User1" give "xy:user1", which is then hashed and
                // encoded.
                val uidInput = "${customerId.lowercase(Locale.ROOT)}:${username.lowercase(Locale.ROOT)}"
                        .toByteArray(Charset.forName("UTF-8"))
                uid = crypto.encode(crypto.hash(uidInput))
            }
            it.addProperty("uid", uid)
        }
    }
}
