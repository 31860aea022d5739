/*
 * Routes a single-argument callback by its kind. Kind 0 hands the received
 * SessionVerificationExperiments to the owning session as a posted DispatchRunnable. Any other
 * kind ignores the argument and writes the session's current blocklist tags to the analytics
 * target as a "tags" property. Both paths return Unit.
 */
package app.session

import app.analytics.AnalyticsSink
import app.analytics.KeyedAnalyticsSink
import app.account.DispatchRunnable
import app.analytics2.SessionVerificationExperiments
import app.contacts.ContactBlocklist
import app.functions.Callback1
import io.valnetra.d_2

// Callback bound to a session and an analytics target; the kind selects the handling.
class ConfigChangeHandler(
    val owner: ChatSession,
    val target: KeyedAnalyticsSink,
    val kind: Int // 0 = SessionVerificationExperiments, otherwise Set<String>
) : Callback1 {
    override operator fun invoke(value: Any?): Any? {
        val a = Unit

        val j: AnalyticsSink = target
        val i: ChatSession = owner

        when (kind) {
            0 -> {
                val experiments = value as SessionVerificationExperiments
                // The work is posted to the session rather than run here, and 29 is passed to
                // DispatchRunnable as it is.
                i.post(DispatchRunnable(i, experiments, 29, j))
            }
            else -> {
                // Report the current upsell tags
                val upsellTagManager = i.cloudProvider.get() as ContactBlocklist
                // If the blocklist holds null, the safe call passes null on instead of a joined
                // string; a set of "a" and "b" joins to "a,b".
                val tags = upsellTagManager.blocklist.value as Set<String>?
                val tagList = d_2.w(tags?.joinToString(",")) as String?
                j.updateProperties(mapOf(
                    "tags" to (tagList ?: "[no tag]")
                ))
            }
        }
        return a
    }
}
