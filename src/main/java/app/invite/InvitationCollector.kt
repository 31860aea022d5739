/*
 * Collects the view model's sharedEvents into a FlowCollectorForChannel that gets the context,
 * both dialog states and the value 3; eventLoop suspends while collection runs.
 */
package app.invite

import android.content.Context
import androidx.compose.runtime.MutableState
import app.channelflow.FlowCollectorForChannel

class InvitationCollector(
    private val view: InviteViewModel2,
    private val context: Context,
    private val sameDialog: MutableState<Boolean>,
    private val dialogError: MutableState<String?>
) {
    suspend fun eventLoop() {
        view.sharedEvents.collect(
            FlowCollectorForChannel(
                context,
                sameDialog,
                3,
                dialogError
            )
        )
    }
}
