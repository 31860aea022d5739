/*
 * Shows a plug-in dialog notification from an activity whose own window stays invisible. onCreate
 * turns the DIALOG_ID extra into a notification through the injected factory and finishes at once
 * when that gives no dialog notification. Otherwise it builds the AlertDialog and starts a
 * NotificationCollector in the lifecycle scope. The notification field must be set before
 * showDialog, which reads it. showFollowUp rebuilds the dialog for new content, and finishActivity
 * dismisses the notification before finishing.
 */
package com.seldezo.plugins

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.clock.IntentUtils
import app.ui.AppServices
import core.StyleIds
import theme.ThemeStyleIds
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.launch
import app.plugins2.DialogCancelListener
import app.plugins2.DialogClickListener
import app.plugins2.NotificationCollector
import app.plugins2.DismissalReason
import app.plugins2.NotificationFactory
import app.plugins2.PlugInDialogNotification

@AndroidEntryPoint
class PlugInNotificationDialogActivity : Hilt_PlugInNotificationDialogActivity() {
	@Inject lateinit var plugInNotificationManagerProvider: Provider<NotificationFactory>
	lateinit var notification: PlugInDialogNotification

	fun dismissNotification() = notification.update()

	override fun onCreate(savedInstanceState: Bundle?) {
		// The activity itself stays invisible; only the dialog it hosts is shown.
		setTheme(
			if (isDarkTheme()) {
				ThemeStyleIds.Invisible_White
			} else {
				ThemeStyleIds.Invisible_Black
			}
		)
		super<Hilt_PlugInNotificationDialogActivity>.onCreate(savedInstanceState)

		val id = intent?.getStringExtra("com.seldezo.plugins.DIALOG_ID")
		val notification = id?.let { key ->
			plugInNotificationManagerProvider.get().createNotification(key).let {
				// A notification of any other type casts to null and takes the finish path below.
				it as? PlugInDialogNotification?
			}
		}
		if (notification == null) {
			AppServices.logger.info("(DIALOG) Unable to launch dialog, attempted to create activity without providing a dialog notification instance")
			finish()
			return
		}
		this.notification = notification

		showDialog()

		lifecycleScope.launch {
			NotificationCollector(this@PlugInNotificationDialogActivity).invoke(this)
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			finish()
			return true
		}
		return false
	}

	/** The notification was updated to its follow-up: its dialog shows again with the new content. */
	fun showFollowUp() = showDialog()

	private fun showDialog() {
		// Localized text is looked up through languageManager; with no primaryAction, both the
		// title and the message are null.
		val builder = AlertDialog.Builder(this, if (IntentUtils.isLightTheme(this)) StyleIds.Dialog_White else StyleIds.Dialog_Black)
			.setTitle(notification.primaryAction?.let { if (it.isLocalized) AppServices.languageManager.getString(it.text) else it.text })
			.setMessage(notification.primaryAction?.let { if (it.isLocalized) AppServices.languageManager.getString(it.text) else it.text })
			.setCancelable(true)

		// The first action becomes the negative button and the second the positive one. The index
		// goes to the listener, and any further actions get no button.
		notification.actions.getOrNull(0)?.let {
			builder.setNegativeButton(it.text, DialogClickListener(it, this, 0))
		}

		notification.actions.getOrNull(1)?.let {
			builder.setPositiveButton(it.text, DialogClickListener(it, this, 1))
		}

		// The dialog is cancelable, so a back press while it shows reaches this listener.
		builder.setOnCancelListener(DialogCancelListener(this))

		val dialog = builder.create()
		dialog.show()

		this.dialog = dialog
	}

	/**
	 * A finish through the app, such as a back press: the notification is dismissed with its
	 * reason before the base cleanup and finish.
	 */
	override fun finishActivity() {
		// Dismissing first means the notification gets its reason before the base cleanup runs.
		notification.dismiss(DismissalReason.VIA_SELDEZO)
		super.finishActivity()
		finish()
	}
}
