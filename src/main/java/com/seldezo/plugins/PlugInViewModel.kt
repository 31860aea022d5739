package com.seldezo.plugins

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.plugins2.PlugInEnvironment
import app.plugins2.TextPayload
import plugins.PlugInMenuItem

/**
 * Each state is mutable, and is also exposed as read-only LiveData that
 * PlugInActivity observes.
 */
abstract class PlugInViewModel(val environment: PlugInEnvironment) : ViewModel() {
	val titleState = androidx.lifecycle.MutableLiveData<String?>()
	/** True shows the back arrow. */
	val messageState = androidx.lifecycle.MutableLiveData<Boolean?>()
	/** The name of the image shown in the action bar; null clears it. */
	val buttonState = androidx.lifecycle.MutableLiveData<String?>()
	val iconState = androidx.lifecycle.MutableLiveData<Drawable?>()
	/** The menu entries. */
	val progressState = androidx.lifecycle.MutableLiveData<List<TextPayload>?>()
	/** True closes the screen. */
	val errorState = androidx.lifecycle.MutableLiveData<Boolean?>()
	/** True opens the settings screen. */
	val settingsState = androidx.lifecycle.MutableLiveData<Boolean?>()
	/** An intent to launch. */
	val dataState = androidx.lifecycle.MutableLiveData<Intent?>()
	/** The app screen that a menu entry posts once; it is cleared straight after. */
	val navigationEvent = androidx.lifecycle.MutableLiveData<app.ui.ButtonHandler?>()

	val title: LiveData<String?> = titleState
	val message: LiveData<Boolean?> = messageState
	val buttons: LiveData<String?> = buttonState
	val icon: LiveData<Drawable?> = iconState
	val progress: LiveData<List<TextPayload>?> = progressState
	val error: LiveData<Boolean?> = errorState
	/** True once the page's work succeeded: like errorState, it closes the plug-in activity. */
	val successState: androidx.lifecycle.MutableLiveData<Boolean?> get() = errorState
	val data: LiveData<Boolean?> = settingsState
	val dataLiveData: LiveData<Intent?> = dataState

	/** The menu entries as plug-in screens build them; each list set here becomes the menu. */
	val menuItems: androidx.lifecycle.MutableLiveData<List<PlugInMenuItem>?> =
		object : androidx.lifecycle.MutableLiveData<List<PlugInMenuItem>?>() {
			override fun setValue(value: List<PlugInMenuItem>?) {
				super.setValue(value)
				progressState.value = value?.map { item -> TextPayload(item.id, item.icon, item.color) { item.click() } }
			}
		}

	/** The bundle of a saved screen reaches restoreState from PlugInActivity. */
	constructor(environment: PlugInEnvironment, bundle: Bundle?) : this(environment)

	/** Whether the screen shows its progress indicator. */
	val progressVisible = androidx.lifecycle.MutableLiveData<Boolean?>()
	/** Whether the screen shows its app bar. */
	val appBarState = androidx.lifecycle.MutableLiveData<Boolean?>()
	/** The progress of the screen's flow in percent; null hides it. */
	val percentState = androidx.lifecycle.MutableLiveData<Int?>()
	/** A line that tells what the screen is doing. */
	val statusTextState = androidx.lifecycle.MutableLiveData<String?>()
	/** A link to open: each one set is launched as a view intent through dataState. */
	val linkState: androidx.lifecycle.MutableLiveData<String?> =
		object : androidx.lifecycle.MutableLiveData<String?>() {
			override fun setValue(value: String?) {
				super.setValue(value)
				dataState.value = value?.let { Intent(Intent.ACTION_VIEW, android.net.Uri.parse(it)) }
			}
		}
	/** The menu as menu items; each list set here becomes the menu, as with menuItems. */
	@JvmField val menuEntries: androidx.lifecycle.MutableLiveData<List<menu.MenuItem>?> =
		object : androidx.lifecycle.MutableLiveData<List<menu.MenuItem>?>() {
			override fun setValue(value: List<menu.MenuItem>?) {
				super.setValue(value)
				progressState.value = value?.map { item -> TextPayload(item.id, item.icon, app.imagecache.StatusColor.DEFAULT) { item.click() } }
			}
		}

	fun getAppBarVisible(): androidx.lifecycle.MutableLiveData<Boolean?> = appBarState

	@JvmName("getMenuEntries")
	fun getMenuItems(): androidx.lifecycle.MutableLiveData<List<menu.MenuItem>?> = menuEntries

	fun getOpenLink(): androidx.lifecycle.MutableLiveData<String?> = linkState

	@JvmName("getProgressPercent")
	fun getProgress(): androidx.lifecycle.MutableLiveData<Int?> = percentState

	fun getStatusText(): androidx.lifecycle.MutableLiveData<String?> = statusTextState

	/**
	 * data may be null, so implementations must handle a missing bundle.
	 */
	abstract fun restoreState(data: Bundle?)
	/**
	 * Back navigation stays off unless a subclass overrides this.
	 */
	open fun isBackNavigationEnabled() = false
}
