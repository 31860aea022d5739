/*
 * Runs one of many small UI actions on a target object, chosen by a task id fixed at construction.
 * run casts the target to the type its id expects and calls into it, so a mismatched pairing fails
 * with a ClassCastException. Many branches first check that their activity or view is still
 * active. Any id without its own branch shows the soft keyboard for a target View.
 */
package com.seldezo.ui

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.navigation.ui.CameraPermissionRequest
import com.seldezo.ui.widget.LabeledModeControlledEditText
import app.core.FileStream
import app.kotlin_result.AppUtils
import app.ui.AppServices
import app.ui.Dispatcher
import app.ui.NoteLength
import app.ui.PermissionsManager
import services.PowerManagerService
import services.SignInManager
import signin.SignInListener
import tasks.PendingTask
import app.clock.LoadRequest
import java.io.File

class UiTaskRunnable2 : Runnable {
	/**
	 * Picks the branch in run and must be one of the companion constants.
	 */
	val taskId: Int
	/**
	 * The object the task acts on; its runtime type must match what taskId expects.
	 */
	val target: Any

	constructor(target: Any, taskId: Int) {
		this.taskId = taskId
		this.target = target
	}

	/**
	 * The SignInListener argument is ignored; this always builds an UPDATE_STATUS task.
	 */
	constructor(instance: AccountViewModel, unused: SignInListener) : this(instance, UPDATE_STATUS) {
	}

	override fun run() {
		when (taskId) {
			SHOW_KEYBOARD -> AppUtils.showKeyboard((target as AddContactActivity).inputEditText)
			UPDATE_LIST ->
				(target as ContactListBase).run {
					// The secondary contacts are read before taking the lock.
					val users = getSecondaryContacts()
					synchronized(lock) {
						// Only an empty list takes the users
						if (contacts.isEmpty()) {
							contacts = users
							(updateListenerRef.get() as? UserListView)?.setUsers(contacts, filteredContacts)
							(updateListenerRef.get() as? UserListView)?.showEmpty()
						}
					}
				}
			COMPLETE_INITIALIZATION_ON_SCHEDULER -> (target as LoadRequest).complete()
			PLAY_ALERT ->
				(target as AlertPlayer).run {
					tryPlayAlert(null, appState.getAudioConnectionLost(), appState.getFileConnectionLost(), true, true, NoteLength.SHORT, false, null, null)
				}
			NOTIFY_HELPER_SHOWN ->
				(target as ActivityTransitionTracker).run {
					listeners.forEach {
						it.onHelperShown(this)
					}
				}
			DISMISS_ON_PASSWORD_CHANGED ->
				(target as ChangePasswordActivity).run {
					if (isActive()) {
						dismissDialogHolder()
						uiManager.postToast(AppServices.languageManager.getString("password_changed"), null)
						finish()
					}
				}
			// The target is a background task, and it is the task's owner activity that is
			// finished.
			FINISH_ON_USERS_IN_GROUP_CHANGED -> ((target as BackgroundTask).owner as SeldezoActivityBase).run { if (isActive()) finish() }
			DESUPPRESS_SPINNER_EVENTS -> (target as ContactSettingsPanel).suppressSpinnerEvents = false
			DELAYED_SUPER_FINISH -> FilePickActivity.callSuperFinish(target as FilePickActivity)
			// This selects position count, one past the last index, to reach the end of the list.
			SCROLL_TO_END -> (target as ListViewEx).run { setSelection(count) }
			REFRESH_ALBUM_CURSOR -> (target as ImagePicker).refresh(false)
			PREPARE_CAMERA ->
				(target as ImagePickActivity).run {
					// This return leaves run entirely once the activity is gone.
					if (!isActive()) return
					val pm = AppServices.permissionsProvider.get() as PermissionsManager
					// Without camera permission, a permission request is posted instead of
					// launching the camera, carrying whether the permission may still be
					// requested.
					if (!pm.hasCameraPermission()) {
						val canRequest = pm.canRequestCameraPermission(this)
						postWhenReady(CameraPermissionRequest(this, pm, canRequest))
					} else launchCameraActivity(profilePicture)
				}
			DELETE_TEMP_FILE -> {
				val file = target as File
				// The delete result is only logged and does not change the flow.
				val res = FileStream.deleteFile(file.path)
				AppServices.logger.info("(IMAGE) Deleted temp image at $file, result: $res")
			}
			DESELECT_CHAT -> (target as NavigationEventProcessor).secondary.run {
				// The selection is cleared only while the secondary is active.
				if (isActive) contactListProvider.get().onItemSelected(null)
			}
			REFRESH_PROFILE -> (target as MeshBaseProfileActivity<*>).run {
				if (isActive()) {
					refreshToolbar()
					refreshProfile()
					updateOptionsMenu()
				}
			}
			UI_SELECT_TEXTAREA -> (target as LabeledModeControlledEditText).editableView.requestFocus()
			NOTIFICATION_TOAST_RELEASE ->
				(target as NotificationToaster).run {
					toast?.let {
						// The toast is cancelled and its reference cleared, so a second run does
						// nothing.
						it.cancel()
						toast = null
					}
				}
			SIGNOUT_ACCOUNT -> (target as SignInManager).clearSession()
			// The reload runs only while the root view exists, and loading is reset before
			// loadPrivateInfo is called.
			REFRESH_PROFILE_ON_ACCOUNT_INFO_CHANGED -> (target as PrivateInfoActivity).run { if (rootView != null) { loading = false; loadPrivateInfo() } }
			INVALIDATE_PROFILE_IMAGE ->
				with (target as ProfileImageView) {
					// The parent is invalidated too, but only when it is a View.
					invalidate()
					(parent as? View)?.invalidate()
				}
			RELOAD_BUTTONS_ON_CHANNEL_ATTRIBUTES_CHANGED ->
				(target as PttButtonsActivity).reloadButtons()
			INVOKE_CALLBACK -> (target as Callback).onDone()
			UPDATE_RECENTS ->
				(target as RecentsTimer).run {
					// Loops until the pending time has passed or a timer for it is kept. Example:
					// scheduledTime 1000, now 700 gives next 300, so the timer is set for 320 ms.
					while (true) {
						var expiration = 0L
						var next = 0L
						var expired = false
						synchronized(lock) {
							// Zero scheduledTime means nothing is pending, and run() returns.
							if (scheduledTime == 0L) return

							val now = SystemClock.elapsedRealtime()
							expiration = scheduledTime
							// An expiration at or before now clears the pending time, so the loop
							// ends and onTick(-1) runs.
							if (expiration <= now) {
								scheduledTime = 0L
								expired = true
								next = 0L
								expiration = 0L
							} else {
								next = expiration - now
							}
						}
						if (expired) break
						// Scheduling happens outside the lock, 20 ms past the remaining wait, with
						// the recents timer as the timer's target.
						val nextTimer = (AppServices.powerManagerProvider.get() as PowerManagerService).scheduleWithOptions(next + 20L, this, "recents update timer", Dispatcher.UI)
						synchronized(lock) {
							// Keep the new timer only if the pending time is unchanged and still ahead
							if (expiration == scheduledTime && expiration > SystemClock.elapsedRealtime()) {
								scheduledId = nextTimer
								// The pending time becomes nextTime and is cleared, so a new
								// request starts fresh.
								scheduledTime = 0L
								nextTime = expiration
								return
							}
						}
						(AppServices.powerManagerProvider.get() as PowerManagerService).hasPending(nextTimer)
					}
					// Reached only after the pending time has expired.
					onTick(-1L)
				}
			// Only an active activity that is still sending leaves the sending state.
			ABANDON_EMERGENCY -> (target as SendAlertActivity).run { if (sending && isActive()) setSending(false) }
			UNREGISTER_KEYBOARD_VISIBILITY_RECEIVER -> (target as EnabledListener).onEnabledChanged(false)
			// A null request still finishes the activity.
			SET_ALERT_SELECTION -> (target as SendLocationActivity).run { request?.let { it.isSelected = true }; finish() }
			ENSURE_NOT_SUPPRESSED -> (target as PendingTask).execute()
			// The secondary constructor also builds tasks with this id.
			UPDATE_STATUS -> (target as AccountViewModel).run { initialSetupRunning = false; updateStatus() }
			FINISH_SIGNUP -> (target as SignupFragment).run { if (isActivityActive()) { isCreatingAccount = false; signupActivity.dismissDialogHolder(); signupActivity.showError(languageManager.getErrorMessage(6, null)) } }
			else -> {
				// Shows the soft keyboard for the view
				val view = target as View
				((view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
			}
		}
	}

	companion object {
		/**
		 * The ids are private, so code outside this class must pass the bare number to the primary
		 * constructor.
		 */
		private const val SHOW_KEYBOARD = 0
		private const val UPDATE_LIST = 1
		private const val COMPLETE_INITIALIZATION_ON_SCHEDULER = 2
		private const val PLAY_ALERT = 3
		private const val NOTIFY_HELPER_SHOWN = 4
		private const val DISMISS_ON_PASSWORD_CHANGED = 5
		private const val FINISH_ON_USERS_IN_GROUP_CHANGED = 6
		private const val DESUPPRESS_SPINNER_EVENTS = 7
		private const val DELAYED_SUPER_FINISH = 8
		private const val SCROLL_TO_END = 9
		private const val REFRESH_ALBUM_CURSOR = 10
		private const val PREPARE_CAMERA = 11
		private const val DELETE_TEMP_FILE = 12
		private const val DESELECT_CHAT = 13
		private const val REFRESH_PROFILE = 14
		private const val UI_SELECT_TEXTAREA = 15
		private const val NOTIFICATION_TOAST_RELEASE = 16
		private const val SIGNOUT_ACCOUNT = 17
		private const val REFRESH_PROFILE_ON_ACCOUNT_INFO_CHANGED = 18
		private const val INVALIDATE_PROFILE_IMAGE = 19
		private const val RELOAD_BUTTONS_ON_CHANNEL_ATTRIBUTES_CHANGED = 20
		private const val INVOKE_CALLBACK = 21
		private const val UPDATE_RECENTS = 22
		private const val ABANDON_EMERGENCY = 23
		private const val UNREGISTER_KEYBOARD_VISIBILITY_RECEIVER = 24
		private const val SET_ALERT_SELECTION = 25
		private const val ENSURE_NOT_SUPPRESSED = 26
		private const val UPDATE_STATUS = 27
		/**
		 * The ids run from 0 to 28 without gaps, and any other id falls to the keyboard branch in
		 * run.
		 */
		private const val FINISH_SIGNUP = 28
	}
}
