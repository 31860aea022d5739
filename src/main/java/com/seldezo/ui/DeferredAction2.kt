/*
 * Runs one of a fixed set of UI and startup actions chosen by a kind code, applied to a target
 * whose expected type depends on that code. invoke casts the target, performs the action and
 * returns Unit for most kinds. Kind 1 returns an inflated binding, kind 5 returns null and kind 8
 * returns the paint copy. Kind 10 runs application start-up: theme, setting observers, icon
 * colours, menu-key flag and crash handler, then visibility and lifecycle updates. Any kind
 * outside 0 to 11 falls to the MainAppController branch.
 */
package com.seldezo.ui

import android.view.LayoutInflater
import android.view.ViewConfiguration
import app.bus.PttBus
import app.crash.CrashReporting
import app.geom.DebugLog
import app.lifecycle.AppLifecycleMonitor
import app.profile.ProfileIconColors
import app.resources.StyleIds
import app.startup.AppStartup
import app.ui.ProfileIconResources
import app.ui.ResourceIds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.seldezo.databinding.DialogBottomsheetListBinding

/**
 * The target must match the type cast for the chosen kind, or invoke throws ClassCastException.
 */
class DeferredAction2(
  @JvmField val target: Any,
  @JvmField val kind: Int,
) : () -> Any? {

  override fun invoke(): Any? {
    val target = this.target
    return when (kind) {
      0 -> {
        val activity = target as AccountsActivity
        activity.viewModel.showAccountMenu(null)
        Unit
      }
      1 -> {
        val dialog = target as BottomSheetListDialog
        // The binding is inflated without a parent and handed back to the caller, which must
        // attach it.
        DialogBottomsheetListBinding.inflate(LayoutInflater.from(dialog.context))
      }
      2 -> {
        val activity = target as ChangePasswordActivity
        activity.mainHandler.post(UiTaskRunnable2(activity, 5))
        Unit
      }
      3 -> {
        val page = target as ContactsListFragment
        val viewModel = page.viewModel as RecentsViewModel
        // Kinds 3 and 4 do the same steps on two view model types. They reset the context-menu
        // state to an empty list, null and -1, then cancel the running job, then clear the page's
        // dialog from MainActivity if it is still current.
        viewModel.selectedState.value = ContactsDlgContextMenuState(emptyList(), null, -1)
        viewModel.loadJob?.cancel()
        val dialog = page.dialog
        // A fragment without an activity yields null here, and the dialog clearing is skipped.
        val main = page.parent.activity as MainActivity?
        main?.clearDialogIfCurrent(dialog)
        Unit
      }
      4 -> {
        val page = target as ContactsListFragment
        val viewModel = page.viewModel as ContactListViewModel2
        viewModel.actionsState.value = ContactsDlgContextMenuState(emptyList(), null, -1)
        viewModel.refreshJob?.cancel()
        val dialog = page.dialog
        val main = page.parent.activity as MainActivity?
        main?.clearDialogIfCurrent(dialog)
        Unit
      }
      5 -> {
        val item = target as HistoryListItem
        val animator = item.highlightAnimator
        animator?.cancel()
        item.highlightAnimator = null
        // Unlike the other kinds, 5 returns null after cancelling and dropping the highlight
        // animator.
        null
      }
      6 -> {
        val view = target as LoginAccountsView
        view.viewModel.showAccountMenu(null)
        Unit
      }
      7 -> {
        val activity = target as ProfileActivity
        activity.mainHandler.post(ProfileTask2(activity, 23))
        Unit
      }
      8 -> RoundAudioLevelIndicator.createSecondaryPaintCopy(target as RoundAudioLevelIndicator)
      9 -> {
        val activity = target as SendEmergencyAlertActivity
        activity.finish()
        Unit
      }
      10 -> {
        val application = target as SeldezoApplication
        // The style is chosen from the theme setting before ThemeManager applies and before the
        // observers are registered.
        val currentTheme = if (application.themeSetting.value.isLightTheme()) {
          StyleIds.White
        } else {
          StyleIds.Black
        }
        application.setTheme(currentTheme)
        theme.ThemeManager.get().apply()
        application.themeSetting.addObserver(AppSettingObserver(application, 0))
        application.displaySetting.addObserver(AppSettingObserver(application, 1))
        AppStartup.onAppCreated(application)
        val resources = application.resources
        // The resources object is assigned even when null. The four grey colours are loaded only
        // when it is non-null.
        ProfileIconColors.resources = resources
        if (resources != null) {
          ProfileIconColors.backgroundDark = resources.getColor(ResourceIds.profile_icon_background_grey_dark)
          ProfileIconColors.backgroundLight = resources.getColor(ResourceIds.profile_icon_background_grey_light)
          ProfileIconColors.foregroundDark = resources.getColor(ResourceIds.profile_icon_foreground_grey_dark)
          ProfileIconColors.foregroundLight = resources.getColor(ResourceIds.profile_icon_foreground_grey_light)
          resources.getIntArray(ProfileIconResources.profile_icon_background_light)
          resources.getIntArray(ProfileIconResources.profile_icon_background_dark)
          resources.getIntArray(ProfileIconResources.profile_icon_foreground_light)
          resources.getIntArray(ProfileIconResources.profile_icon_foreground_dark)
        }
        // Any failure in the reflection below is swallowed, so start-up continues with the default
        // menu-key behaviour.
        if (UiHelpers.hasSystemFeature2(application, "android.hardware.touchscreen")) {
          // Clears the permanent menu key flag so the overflow menu is always shown.
          try {
            val viewConfig = ViewConfiguration.get(application)
            val field = ViewConfiguration::class.java.getDeclaredField("sHasPermanentMenuKey")
            if (field != null) {
              field.isAccessible = true
              field.setBoolean(viewConfig, false)
            }
          } catch (e: Throwable) {
          }
        }
        // The crash handler is installed at most once. The previous default handler is saved
        // before it is replaced.
        if (!CrashReporting.installed) {
          try {
            FirebaseCrashlytics.getInstance()
          } catch (e: Exception) {
            // If Crashlytics cannot start, the three finishing calls still run and installed stays
            // false, so a later kind-10 call tries again.
            application.updateVisibleCount()
            (application.lifecycleMonitorProvider.get() as AppLifecycleMonitor).updateMode()
            (application.emergencyListenerProvider.get() as EmergencyListener).onShow()
            return Unit
          }
          CrashReporting.installed = true
          CrashReporting.previousHandler = Thread.getDefaultUncaughtExceptionHandler()
          Thread.setDefaultUncaughtExceptionHandler(CrashReporting.handler)
        }
        application.updateVisibleCount()
        (application.lifecycleMonitorProvider.get() as AppLifecycleMonitor).updateMode()
        (application.emergencyListenerProvider.get() as EmergencyListener).onShow()
        Unit
      }
      11 -> {
        val dependencies = target as UiDependencies
        val bus = dependencies.pttBusProvider.get() as PttBus
        DebugLog.log(118, bus)
        Unit
      }
      else -> {
        val controller = target as MainAppController
        val handler = controller.handler
        // Does nothing when the controller has no handler. Otherwise it sends message 11 with arg1
        // 1 and arg2 0.
        handler?.sendMessage(handler.obtainMessage(11, 1, 0))
        Unit
      }
    }
  }

}
