/*
 * Routes one consumed value by mode: mode 0 treats it as an accepted Call and notifies the
 * dispatcher with onCallAccepted and then onCallInfo, while every other mode ignores the value and
 * refreshes an account flag on a state holder.
 */
package app.dispatch3

import app.account3.Account2
import app.account3.AccountSupplier
import app.calls2.Call
import app.calls2.CallChannel
import app.calls2.CallList
import app.health.BitFlagAspect
import app.health.StateHolder
import java.util.function.Consumer

class DispatchConsumer(
    val owner: Any,
    val argument: Any,
    val mode: Int,
    val session: Any,
) : Consumer<Any?> {

    override fun accept(value: Any?) {
        when (mode) {
            0 -> {
                val call = value as Call
                val dispatcher = owner as CallDispatcher
                val dispatchChannel = argument as CallChannel
                dispatcher.onCallAccepted(dispatchChannel, call)
                dispatcher.onCallInfo(session as CallList, call)
            }

            else -> {
                val activeAccount = owner as AccountSupplier
                val holder = session as StateHolder
                // The aspect carries true when the supplier's current account differs from the
                // captured one and false when they are equal, so the same bit is set or cleared.
                val sameAccount = activeAccount.invoke() == argument as Account2
                val flow = holder.stateFlow
                if (!sameAccount) {
                    val missingAccountAspect = BitFlagAspect(1L, true)
                    flow.k(null, missingAccountAspect)
                } else {
                    val accountAspect = BitFlagAspect(1L, false)
                    flow.k(null, accountAspect)
                }
            }
        }
    }
}
