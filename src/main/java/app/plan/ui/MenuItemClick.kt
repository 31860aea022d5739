/*
 * A reusable zero-argument click action with two modes, chosen by which public constructor is
 * used. Target and listener are stored as Any and cast back in invoke, so each mode depends on its
 * constructor having stored the matching types.
 */
package app.plan.ui

import android.content.DialogInterface
import androidx.compose.runtime.MutableState
import com.seldezo.ui.AlertDialogHelper

// kind 0 closes the dropdown and reports the chosen option; kind 1 forwards a dialog button click.
internal class MenuItemClick private constructor(private val kind: Int, private val index: Int, private val target: Any, private val listener: Any) : () -> Unit {
    /**
     * In dropdown mode the target is the callback and the listener is the expanded state.
     */
    constructor(callback: (Int) -> Unit, index: Int, expandedState: MutableState<Boolean>) : this(0, index, callback, expandedState)
    /**
     * In dialog mode the helper's alertDialog is read when the click happens, not when the action
     * is built.
     */
    constructor(alertDialogHelper: AlertDialogHelper, onClickListener: DialogInterface.OnClickListener, index: Int) : this(1, index, alertDialogHelper, onClickListener)
    override fun invoke() {
        when (kind) {
            0 -> {
                val expandedState = listener as MutableState<Boolean>
                // The menu is collapsed before the callback runs, so the caller reacts with the
                // menu already closed.
                expandedState.value = false
                (target as (Int) -> Unit).invoke(index)
            }

            else -> {
                val alertDialog = (target as AlertDialogHelper).alertDialog
                val onClickListener = listener as DialogInterface.OnClickListener
                onClickListener.onClick(alertDialog, index)
            }
        }
    }
}
