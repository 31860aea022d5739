package com.seldezo.platform.plugins

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.imagecache.StatusColor
import app.ui.AppController
import bundles.getParcelableExtraCompat
import com.seldezo.plugins.PlugInActivityRequest
import com.google.android.material.sidesheet.a_2
import com.seldezo.plugins.PlugInViewModel
import com.seldezo.ui.StatusProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import keyboard.hideKeyboardFromActivity
import pluginapi.BackAction
import app.plugins2.PlugInBinder
import app.plugins2.PlugInEnvironment
import app.plugins2.TextPayload
import app.plugins.PlugInActivityHandler
import text.ViewModelSource

@AndroidEntryPoint
class PlugInActivity : Hilt_PlugInActivity(), ViewModelSource {
	companion object {
		const val DEFAULT_VALUE = 0
	}

	@Inject
	lateinit var environment: PlugInEnvironment

	var viewModel: PlugInViewModel? = null
	private var activityRequest: PlugInActivityRequest? = null
	override fun createViewModel() = viewModel

	/** The image shown in the action bar while the model names one; null while none is shown. */
	var actionBarIcon: ActionBarIcon? = null
		private set

	/** The main screen's intent for PlugInActivityHandler, taken from the app controller. */
	val intentProvider: SettingsIntents
		get() = SettingsIntents(uiManager)

	/** The model's back flag: true shows the up arrow. */
	fun setCanGoBack(canGoBack: Boolean) = setNavigationUp(canGoBack)

	fun launchIntent(intent: Intent, options: Bundle?) = startActivitySafely(intent, options)

	/** Shows the named image in the action bar; the model's drawable, when set, is shown in its place. */
	fun showImage(name: String, drawable: Drawable?, color: StatusColor?) {
		supportActionBar?.setDisplayShowHomeEnabled(true)
		actionBarIcon = ActionBarIcon(name, color).also { it.setDrawable(drawable) }
	}

	fun clearImage() {
		actionBarIcon = null
		supportActionBar?.setIcon(null)
	}

	inner class ActionBarIcon(private val name: String, private val color: StatusColor?) {
		/** A null drawable falls back to the named image. */
		fun setDrawable(drawable: Drawable?) {
			supportActionBar?.setIcon(drawable ?: a_2.q(name, color, 0, 0, false))
		}
	}

	class SettingsIntents(private val controller: AppController) {
		val settingsIntent: Intent
			get() = controller.getMainIntent()
	}

	/**
	 * Only the first StatusProvider fragment gets the first chance to consume back. With no
	 * request, or a backAction other than CLOSE or INTERNAL, back does nothing.
	 */
	override fun handleBack() {
		val statusProvider =
			supportFragmentManager.fragments.firstOrNull { it is StatusProvider } as? StatusProvider
		if (statusProvider != null && statusProvider.isAvailable) return
		when (activityRequest?.backAction) {
			BackAction.CLOSE -> finishAffinity()
			BackAction.INTERNAL -> {
				super.handleBack()
			}

			else -> {
			}
		}
	}

	/**
	 * With no view model the activity reports that it cannot finish.
	 */
	override fun canFinish(): Boolean = viewModel?.isBackNavigationEnabled() ?: false

	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		logger.info("(PlugInActivity) onCreate")
		// Returning here leaves viewModel null, so later callbacks that read it do nothing.
		if (!environment.alerts.isInitialized()) {
			// App is uninitialized.
			logger.error("(PlugInActivity) App is still initializing, closing")
			finish()
			return
		}
		activityRequest = intent.getParcelableExtraCompat("extra_activity_request", PlugInActivityRequest::class.java)
		activityRequest?.viewModelClass?.let { viewModelClass ->
			try {
				// ViewModelProvider keeps the model across recreation, so restoreState can run
				// again on an existing instance. A failed cast is caught below and leaves
				// viewModel null.
				val viewModel = ViewModelProvider(this).get(viewModelClass as Class<out ViewModel>)
				(viewModel as PlugInViewModel).restoreState(activityRequest?.bundle)
				this.viewModel = viewModel
			} catch (ex: Throwable) {
				logger.logError("(PlugInActivity) Error creating model", ex)
			}
		}
		val viewBindingClass = activityRequest?.viewBindingClass
		// The binding class needs a public no-arg constructor. It is bound even when model
		// creation failed. A request with a model class but no binding closes; one with neither
		// continues without a binding.
		if (activityRequest != null && viewBindingClass != null) {
			(viewBindingClass.getConstructor().newInstance() as PlugInBinder).bind(this, viewModel)
			onViewBound(false)
		} else if (activityRequest?.viewModelClass != null) {
			// Binding not found
			logger.error("(PlugInActivity) No binding, closing")
			finish()
			return
		}
		// The number tells PlugInActivityHandler which LiveData it observes, so each number must
		// stay paired with its field.
		viewModel?.message?.observe(this, Observer(PlugInActivityHandler(this, 0)))
		viewModel?.title?.observe(this, Observer(PlugInActivityHandler(this, 1)))
		viewModel?.progress?.observe(this, Observer(PlugInActivityHandler(this, 2)))
		viewModel?.buttons?.observe(this, Observer(PlugInActivityHandler(this, 3)))
		viewModel?.icon?.observe(this, Observer(PlugInActivityHandler(this, 4)))
		viewModel?.error?.observe(this, Observer(PlugInActivityHandler(this, 5)))
		viewModel?.data?.observe(this, Observer(PlugInActivityHandler(this, 6)))
		viewModel?.dataLiveData?.observe(this, Observer(PlugInActivityHandler(this, 7)))
		// The bar's Support and Help post the current screen and clear it at once: each such post
		// opens the app's support, as the main menu's Support does. The value held from before this
		// screen, and the clearing that follows a post, open nothing.
		viewModel?.navigationEvent?.let { event ->
			var skip = event.isInitialized
			event.observe(this) {
				if (!skip) launchIntent(uiManager.getAboutIntent(), null)
				skip = !skip
			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		hideKeyboardFromActivity(this)
		currentFocus?.clearFocus()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		viewModel?.progress?.value?.let { payloads: List<TextPayload> ->
			// Check for button first
			for (payload in payloads) {
				// A payload whose code equals android.R.id.home takes precedence over the back
				// handling below.
				if (item.itemId == payload.code) {
					return payload.action()
				}
			}
		}

		// Check for back button
		return if (item.itemId == android.R.id.home) {
			handleBack()
			true
		} else {
			super.onOptionsItemSelected(item)
		}
	}

	override fun onPause() {
		super.onPause()
		// Hides the keyboard while the window still exists, earlier than onDestroy.
		if (isFinishing) {
			hideKeyboardFromActivity(this)
		}
	}

	override fun onPrepareOptionsMenu(menu: Menu): Boolean {
		// The menu is rebuilt each time, so its items follow the current payload list.
		menu.clear()
		viewModel?.progress?.value?.let { payloads: List<TextPayload> ->
			for (payload in payloads) {
				val textRow =
					menu.add(DEFAULT_VALUE, payload.code, DEFAULT_VALUE, payload.detail)
				// Payloads with a detail, or without a message, show as plain text. The rest are
				// styled from their message and error.
				if (payload.detail != null || payload.message == null) {
					textRow?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
				} else {
					textRow?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
					styleMenuItem(textRow, true, DEFAULT_VALUE, true, payload.message, payload.error, null)
				}
			}
		}
		return true
	}
}
