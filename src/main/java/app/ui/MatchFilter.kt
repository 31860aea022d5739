package app.ui

import app.calls2.Call
import app.calls2.CallStatus
import functions.Callback1

/**
 * Matches a value against a fixed [argument]; [mode] selects the rule:
 * 0 returns the argument, 1 checks a string prefix, any other value
 * compares an active call's display name ignoring case.
 */
class MatchFilter(private val argument: String?, private val mode: Int) : Callback1 {

    /**
     * p1 must be a String in modes 0 and 1, or a Call otherwise; any other type or null throws.
     * Modes 0 and 1 also throw on a null argument.
     */
    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                val str = p1 as String
                return argument!!
            }
            1 -> {
                val str2 = p1 as String
                return str2.startsWith(argument!!, ignoreCase = false)
            }
        }
        val call = p1 as Call
        val displayName = call.getDisplayName()
        // A null name and a null argument both count as empty, so they match each other, and only
        // an ACTIVE call matches.
        return (displayName ?: "").compareTo(argument ?: "", ignoreCase = true) == 0 && call.getStatus() == CallStatus.ACTIVE
    }
}
