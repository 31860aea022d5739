/*
 * Hosts the sign-up screen. onCreate obtains the SignupViewModel and then calls inflateLayout,
 * which sets the content view and titles and calls requestReadPhoneNumbers, but only while
 * uiManager.isOffline() is true. accountCreateStarted and startTime link the steps:
 * requestReadPhoneNumbers sets both once per resume, onPause clears the flag, and both back paths
 * use startTime to report how long the screen was shown. The screen closes from handleEvent when
 * an event of type 2 arrives.
 */
package com.seldezo.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import app.analytics.KeyedAnalyticsSink
import app.analytics.action.AnalyticsAction
import app.analytics.screen.AnalyticsScreen
import app.clock.TimeSource
import app.crypto.CryptoEngine
import app.events.SignupDoneEvent
import app.flags.FeatureFlags
import app.kotlin_result.AppUtils
import app.login.Provider2
import app.chat.ChatItem
import app.net.ServerApi
import app.resources.AuthIds
import app.resources.Layouts
import app.resources.ViewIds
import app.session.AppComponents
import app.ui.AppController
import app.ui.AppServices
import app.ui.CustomizationProvider
import app.ui.PlaybackBridge
import app.galrovan.ConfigStore
import dagger.hilt.android.AndroidEntryPoint
import java.util.HashSet
import javax.inject.Inject

@AndroidEntryPoint
class SignupActivity : PerformMeshSigninActivity() {

  /**
   * Keeps requestReadPhoneNumbers from logging and asking for the permission twice in one resume.
   * It is set there and cleared in onPause, so coming back to the screen repeats both.
   */
  private var accountCreateStarted: Boolean = false
  /**
   * Assigned in onCreate before inflateLayout runs. getViewModel hands it to the base class, and
   * handleBack asks it whether it is stopped.
   */
  private lateinit var viewModel: SignupViewModel
  @Inject
  lateinit var customizations: CustomizationProvider
  @Inject
  lateinit var analytics: KeyedAnalyticsSink
  @Inject
  lateinit var eventBus: CryptoEngine
  @Inject
  lateinit var appSettings: PlaybackBridge
  @Inject
  lateinit var loginServerConnectorProvider: Provider2<ServerApi>
  @Inject
  lateinit var galroVanAnalyticsHelper: ConfigStore
  @Inject
  lateinit var clock: TimeSource

  /**
   * Clock time in milliseconds when requestReadPhoneNumbers began tracking. Both back paths
   * subtract it from the current time: started at 9,500 and left at 12,000 reports 2,500 ms. It
   * stays 0 until tracking starts.
   */
  private var startTime = 0L


  /**
   * Sets the localized title, then invalidates the options menu so that onPrepareOptionsMenu runs
   * again. Both are skipped unless uiManager.isOffline() is true.
   */
  override fun refreshTitles() {
    if (!(uiManager.isOffline())) {
      return
    }
    setTitle(strings.getString("signup_title"))
    supportInvalidateOptionsMenu()
  }

  override fun allowsBack() : Boolean {
    return true
  }

  /**
   * The base class handles back, and a "back" action with the time spent is reported, only while
   * the view model is not stopped. Otherwise the press does nothing here.
   */
  override fun handleBack() {
    if (!(viewModel.getStopped())) {
      super.handleBack()
      
      val timeSpent = (clock.currentTimeMillis() - this.startTime)
      galroVanAnalyticsHelper.reportScreen(
         AnalyticsScreen.ConsumerDetails,
         AnalyticsAction.SignUp,
         "back",
         null,
         timeSpent
      )
    }
  }

  fun allowsSwipeBack() : Boolean {
    return true
  }

  /**
   * Type 2 ends the screen: a signed-in account sets the result OK, resources are released, then
   * SignupDoneEvent is dispatched, then finish() runs. Type 175 re-inflates the layout. Every type
   * reaches the superclass first.
   */
  override fun handleEvent(message: ChatItem) {
    super.handleEvent(message)
    val type = message.type
    if (type != 2) {
      if (type == 175) {
        inflateLayout()
      }
    } else {
      // The new account signed in (an account event without an error): that is the screen's
      // result, as the sign-in screen's, so that the add-account screen closes too.
      if ((message as? app.chat.AccountError)?.let { it.account != null && it.errorCode < 0 } == true) {
        setResult(RESULT_OK)
      }
      releaseResources()
      events.get().post(SignupDoneEvent())
      finish()
    }
  }

  /** Injects this screen's fields with those of its base classes, once (its entry point, SignupActivityInjector). */
  override fun injectIfNeeded() {
    if (!injected) {
      injected = true
      (generatedComponent() as SignupActivityInjector).inject(this)
    }
  }

  /**
   * If the view model cannot be created, the error is logged and the activity finishes before any
   * layout is inflated.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    try {
      viewModel = ViewModelProvider(this).get(SignupViewModel::class.java)
    } catch (e: Throwable) {
      logger.logError("Failed to create SignInActivityViewModel", e)
      finish()
      return
    }
    
    inflateLayout()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Clears the progress and the error on every destroy, not only on the handleEvent path.
    releaseResources()
  }

  /**
   * The toolbar home button reports the same "back" analytics as handleBack, but it finishes
   * directly without asking the view model. Every other item goes to handleMenuItem.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.getItemId() == android.R.id.home) {
      val timeSpent = (clock.currentTimeMillis() - this.startTime)
      galroVanAnalyticsHelper.reportScreen(
         AnalyticsScreen.ConsumerDetails,
         AnalyticsAction.SignUp,
         "back",
         null,
         timeSpent
      )
      finish()
      // finish() only schedules the close, so the activity is still there for hiding the keyboard.
      AppUtils.hideKeyboardFromActivity(this)
      return true
    }
    return handleMenuItem(item.getItemId())
  }

  override fun onPause() {
    super.onPause()
    // Cleared on every pause, so the next onResume call to requestReadPhoneNumbers tracks the
    // screen and asks for the permission again.
    accountCreateStarted = false
    // The keyboard is hidden only when the activity is going away, not when another screen merely
    // covers it.
    if (isFinishing) {
      AppUtils.hideKeyboardFromActivity(this)
    }
  }

  override fun onPrepareOptionsMenu(menu: Menu): Boolean {
    // Rebuilt from scratch on each call. refreshTitles invalidates the menu, and clearing first
    // keeps the items from being added twice.
    menu.clear()
    val inflater = getMenuInflater()
    try {
      inflater.inflate(AuthIds.signup, menu)
    } catch (e: Throwable) {
      logger.logError("Can't inflate base options menu", e)
      // The menu was cleared before this point, so after a failed inflate it is shown empty.
      return true
    }
    
    // This local name shadows the strings that refreshTitles uses.
    val strings = AppServices.languageManager
    var item = ViewUtils.findMenuItem(menu, ViewIds.menu_options)
    if (item != null) {
      item.setVisible(true)
      item.setTitle(strings.getString("menu_options"))
    }
    
    item = ViewUtils.findMenuItem(menu, ViewIds.menu_developer)
    if (item != null) {
      // Visible only when AppComponents.profilesReset or the debugMenu flag is true. Its title is
      // not localized.
      item.setVisible(AppComponents.profilesReset || FeatureFlags.debugMenu.get() as Boolean)
      item.setTitle("Developer")
    }
    
    item = ViewUtils.findMenuItem(menu, ViewIds.menu_exit)
    if (item != null) {
      item.setVisible(true)
      item.setTitle(strings.getString("menu_exit"))
    }
    return true
  }

  override fun onResume() {
    super.onResume()
    // requestReadPhoneNumbers acts only when the activity counts as resumed, so it is called again
    // here, after super.onResume().
    requestReadPhoneNumbers()
  }

  override fun getViewModel(): BaseViewModel {
    return viewModel
  }

  override fun applyCredentials(str1: String, str2: String, str3: String) {}

  /**
   * Does nothing unless uiManager.isOffline, the same condition refreshTitles uses.
   */
  private fun inflateLayout() {
    if (!(uiManager.isOffline())) {
      return
    }
    try {
      // If inflation fails, the error is logged and the activity finishes, and the title and
      // permission steps are skipped.
      setContentView(layoutInflater.inflate(Layouts.activity_signup, null))
    } catch (e: Throwable) {
      logger.logError("(SIGNUP) Can't start sign up activity", e)
      finish()
      return
    }
    refreshTitles()
    requestReadPhoneNumbers()
  }

  /**
   * Acts only if it has not yet run in this resume, the activity is resumed and
   * uiManager.isOffline() is true. It then logs the CreateAccount screen and the sign-up event,
   * sets startTime and requests READ_PHONE_NUMBERS.
   */
  private fun requestReadPhoneNumbers() {

    if (!accountCreateStarted) {
      if (resumed) {
        if (uiManager.isOffline()) {
          this.accountCreateStarted = true
          analytics.trackScreen("CreateAccount")
          galroVanAnalyticsHelper.reportEvent(AnalyticsScreen.ConsumerDetails, AnalyticsAction.SignUp)
          this.startTime = clock.currentTimeMillis()
          // A set holding a single permission, because requestPermissions takes a collection.
          val permissions = HashSet<String>()
          permissions.add("android.permission.READ_PHONE_NUMBERS")
          requestPermissions(
            true,
            permissions,
            com.google.firebase.inappmessaging.internal.g(29)
          )
        }
      }
    }
  }

  /**
   * Returns true without inflating anything. onPrepareOptionsMenu fills the menu.
   */
  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    return true
  }

  /** Takes down what the screen may still show over itself: the progress and the error toast. */
  private fun releaseResources() {
    hideProgress()
    clearError()
  }
}
