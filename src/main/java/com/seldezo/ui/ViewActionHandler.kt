/*
 * Routes an alert dialog's lifecycle and key callbacks to the object it serves, chosen by kind. On
 * dismiss it finishes activities, drops a dialog's view references, runs callbacks or resets a
 * view model's alert state. For kind 3, a coroutine scope made on show is cancelled on dismiss, so
 * the bus subscription lasts only while the dialog is up. Kind 0 forwards key presses to a capture
 * sink. Kinds a callback does not handle fall back to the base class where it overrides one.
 */
package com.seldezo.ui

import android.view.KeyEvent
import android.widget.EditText
import app.bus.CodeEventSource
import com.seldezo.plugininvite.InviteViewModel
import com.seldezo.ui.camera.CameraCaptureActivity
import com.seldezo.ui.camera.CameraPreviewActivity
import com.seldezo.ui.shareddevicesplugin.ShiftCountdownActivity
import app.ui.AppServices
import kotlinx.coroutines.cancel
import scopes.Scopes
import app.kotlin_result.AppUtils

class ViewActionHandler : AlertDialogHelper {
    val kind: Int
    val target: Any?

    constructor(kind: Int, marker: Boolean, obj: Any?) : super(false, true) {
        this.kind = kind
        target = obj
    }

    /** The dialog that buildDialog made, or null before that. */
    val dialog: androidx.appcompat.app.AlertDialog? get() = alertDialog

    fun buildDialog(activity: android.app.Activity, title: CharSequence?, view: android.view.View, fixTransparency: Boolean) =
        createDialog(activity, title, view, fixTransparency)

    /**
     * Kind 10 lets the capture activity clear the dialog only if it is still its current one,
     * instead of the base dismissal.
     */
    override fun dismissDialog() {
        when (kind) {
            10 -> (target as CameraCaptureActivity).clearDialogIfCurrent(alertDialog)
            else -> super.dismissDialog()
        }
    }

    /**
     * Only kind 5 reacts to cancel, by finishing the location activity.
     */
    override fun onCancel() {
        when (kind) {
            5 -> {
                (target as SendLocationActivity).finish()
            }
        }
    }

    override fun onDismiss() {
        when (kind) {
            0 -> (target as AddPttButtonActivity).finish()
            1 -> (target as AllowAnonymousListenersInfoActivity).finish()
            // The dialog's view references are dropped before the host is told, so the host sees a
            // dialog with no views.
            2 -> {
                val dialog = target as EmergencyCancelDialog
                dialog.contentView = null
                dialog.titleView = null
                dialog.messageView = null
                dialog.progressView = null
                dialog.actionButton = null
                dialog.host.onDialogDismissed(dialog)
            }
            3 -> {
                val dialog = target as PttEventDialog
                dialog.listener = null
                dialog.contentView = null
                dialog.item = null
                // The scope created in onShown is handed off and nulled, so the next show builds a
                // fresh one.
                val scope = dialog.scope as mk.ContextScope?
                if (scope != null) {
                    scope.cancel(null)
                }
                dialog.scope = null
            }
            // Kind 6 runs the list's callbacks in list order; kind 7 invokes the optional lambda
            // and does nothing when it is null.
            6 -> for (cb in (target as ArrayList<Runnable>).iterator()) {
                cb.run()
            }
            7 -> (target as (() -> Unit)?)?.invoke()
            8 -> {
                // The activity's dialog reference is cleared before it finishes.
                val activity: SeldezoActivityBase = target as ShiftCountdownActivity
                activity.dialog = null
                activity.finish()
            }
            9 -> (target as InviteViewModel).alertState.value = null
            11 -> (target as CameraPreviewActivity).clearDialogIfCurrent(alertDialog)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (kind) {
            // Every key reaches onDialogKey. It goes on to the key sink only while a button is
            // being added, keys are captured, none is assigned yet and the key is not Enter (66).
            // Kind 0 consumes the event in all cases.
            0 -> {
                val activity = target as AddPttButtonActivity
                activity.onDialogKey(keyCode, event)
                if (activity.isAddingButton() && activity.isCapturingKeys() && !activity.buttonAssigned && keyCode != 66) {
                    // Navigation keys are not forwarded
                    when (keyCode) {
                        // 19 to 23 are the D-pad directions and center, and 268 to 271 are its
                        // diagonals.
                        19, 20, 21, 22, 23, 268, 269, 270, 271 -> {}
                        else -> activity.keyEventSink?.onKeyEvent(event)
                    }
                }
            }
            else -> return super.onKeyDown(keyCode, event)
        }
        return true
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        when (kind) {
            // Mirrors onKeyDown, so presses and releases are forwarded under the same conditions.
            0 -> {
                val activity = target as AddPttButtonActivity
                activity.onDialogKey(keyCode, event)
                if (activity.isAddingButton() && activity.isCapturingKeys() && !activity.buttonAssigned && keyCode != 66) {
                    // Navigation keys are not forwarded
                    when (keyCode) {
                        19, 20, 21, 22, 23, 268, 269, 270, 271 -> {}
                        else -> activity.keyEventSink?.onKeyEvent(event)
                    }
                }
            }
            else -> return super.onKeyUp(keyCode, event)
        }
        return true
    }

    override fun onShown() {
        when (kind) {
            2 -> (target as EmergencyCancelDialog).setListeners()
            3 -> {
                val dialog = target as PttEventDialog
                // The fresh main scope carries the subscription to bus code 179, which onDismiss
                // ends by cancelling the scope.
                dialog.scope = Scopes.newMainScope()
                (AppServices.pttBusProvider.get() as CodeEventSource).subscribe(
                    dialog.scope as mk.ContextScope, intArrayOf(179), BusEventHandler(dialog, 18))
            }
            4 -> {
                // Kind 4 focuses the text field once it is ready.
                AppUtils.focusWhenReady(target as EditText)
            }
        }
    }

    /**
     * Wraps an activity as target, passing base flags that differ from the other constructors.
     */
    constructor(activity: SeldezoActivityBase, kind: Int) : super(true, false) {
        this.kind = kind
        this.target = activity
    }

    constructor(obj: Any?, kind: Int) : super(true, true) {
        this.kind = kind
        target = obj
    }

    /**
     * A lambda always makes kind 7, which onDismiss invokes.
     */
    constructor(cb: (() -> Unit)?) : super(null as com.seldezo.sdk.PermissionsActivity?) {
        kind = 7
        target = cb
    }
}
