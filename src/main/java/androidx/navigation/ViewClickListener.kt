package androidx.navigation

import android.view.View
import alerts.CustomSoundItem
import alerts.ResetToDefaultViewModel
import alerts.SoundItem
import androidx.fragment.app.Fragment
import app.calls2.CallResult
import app.camera2.CameraPreviewViewHolder
import app.dispatch2.ConfigEntry
import app.dispatch4.CallModel
import app.history2.HistoryConfirmDialog
import app.history2.MultiActionClickListener
import app.history2.DismissClickListener
import app.shifts2.NamedImage
import app.ui.AppServices
import app.ui.PermissionsListener
import com.seldezo.ui.SeldezoActivityBase
import com.seldezo.ui.introflow.PermissionsPrimingFragment
import com.seldezo.ui.settings.history.SettingsHistoryActivity
import com.seldezo.ui.shareddevicesplugin.StartShiftViewModel
import overlay.OverlayController

/**
 * Click listener whose kind tells how the target is read. A null target (an unbound row) ignores
 * the click.
 * 1: the history settings' clear button asks before every stored message is deleted.
 * 6: the alert sound list's reset row puts the sound back to its default.
 * 7, 8: a custom or a standard sound row makes its sound the chosen one.
 * 9: the permission priming screen's button asks for the app's permissions, then the intro moves
 * on.
 * 11: the start shift screen's button starts a shift under the name typed in.
 * 12: the SSO sign-in page's retry button starts the SSO again.
 * 14: the floating overlay's arrow button opens the app on the overlay's contact.
 * 16: a camera preview's thumbnail shows its picture, through its adapter's item click.
 * 19: the upsell screen's back arrow goes back, as Back does.
 * 22: the dispatch queue's accept button takes the call.
 */
class ViewClickListener(private val target: Any?, private val kind: Int) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        val target = target ?: return
        when (kind) {
            1 -> {
                val activity = target as SettingsHistoryActivity
                val strings = AppServices.languageManager
                val dialog = HistoryConfirmDialog(activity, 3)
                // The confirmation deletes through the same path as the retention change: the
                // dialog is dismissed, "deleting" shows, and the history finishes loading first.
                // Kept on the activity, as its other dialogs are.
                activity.dialog = dialog.create(activity, strings.getString("options_history_total_clear"), null, false)
                dialog.setPositiveButton(strings.getString("details_history_button_delete"), MultiActionClickListener(dialog, activity, 0, strings))
                dialog.setNegativeButton(strings.getString("button_cancel"), null, DismissClickListener(dialog, 0))
                dialog.show()
            }
            6 -> {
                val sound = (target as ResetToDefaultViewModel).sound as ConfigEntry<Any>
                sound.value = sound.defaultValue
            }
            7 -> {
                val source = (target as CustomSoundItem).soundSource
                (source.selectedEntry as ConfigEntry<String>?)?.value = source.soundId
            }
            8 -> {
                val source = (target as SoundItem).soundSource
                (source.selectedEntry as ConfigEntry<String>?)?.value = source.soundId
            }
            9 -> {
                val fragment = target as PermissionsPrimingFragment
                val activity = fragment.activity as SeldezoActivityBase? ?: return
                val permissions = AppServices.permissionsProvider.get().getGrantedPermissions()
                // The asked set is what the screen's analytics report as requested.
                fragment.permissionsViewModel.selectedPermissions = permissions
                fragment.permissionsViewModel.pendingPermissions = permissions
                val listener = object : PermissionsListener {
                    var answered = false

                    // The intro moves on once, at the first answer.
                    override fun onPermissionsUpdated(granted: Set<String>, denied: Set<String>) {
                        if (answered) return
                        answered = true
                        fragment.introViewModel.advance()
                    }
                }
                // An inactive activity asks nothing; the intro moves on at once then.
                if (!activity.requestPermissions(false, permissions, listener)) {
                    fragment.introViewModel.advance()
                }
            }
            11 -> {
                val viewModel = target as StartShiftViewModel
                val name = viewModel.nameQuery.value ?: ""
                // The shift manager checks the name and answers with the state the screen shows.
                viewModel.environment.player.startShift(NamedImage(name, null, null)) { state -> viewModel.onEvent(state) }
            }
            // The SSO page's retry button starts the account's SSO again, as showing the page does.
            12 -> {
                val viewModel = (target as app.brirafen.fragment.SignInSsoFragment).viewModel
                viewModel.host?.storedAccount?.let { viewModel.startSso(it) }
            }
            14 -> (target as OverlayController).openApp()
            16 -> (target as CameraPreviewViewHolder).let { holder -> holder.title?.let { holder.actions.invoke(it) } }
            19 -> (target as Fragment).activity?.onBackPressedDispatcher?.onBackPressed()
            22 -> {
                val model = target as CallModel
                model.api.startCall(model.channel, model.call) { result ->
                    if (result != CallResult.SUCCESS) model.dispatch.onCallError(model.channel, model.call, result)
                }
            }
            else -> throw IllegalStateException("Unknown click kind $kind")
        }
    }
}
