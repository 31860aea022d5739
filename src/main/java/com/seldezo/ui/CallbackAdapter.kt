/*
 * Adapts one object to many callback and builder interfaces. The mode chooses what a callback
 * method does, and target and argument hold the objects it acts on. The secondary constructors fix
 * the mode and fill target and argument in different orders. The setters c, g and h store a View,
 * Service or SavedStateHolder in argument. The matching build method then checks it and builds a
 * component over the ApplicationComponent in target. In mode 6, the profile callbacks finish a
 * ProfileSyncController's sync: they clear its flag and picked data, then pass SUCCESS or FAILURE
 * to the function held in argument.
 */
package com.seldezo.ui

import android.app.Service
import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import contacts.Contact
import contacts.ContactCallback
import app.analytics.ForegroundTracker
import app.messages.LocationCallback
import app.ui.AppServices
import app.ui.PermissionsListener
import components.ComponentBuilder
import components.ComponentBuilderEntry
import kotlinx.coroutines.launch
import app.profile.Profile
import java.lang.ref.WeakReference
import managers.SavedStateHolder

// One class serves several callbacks; mode selects which one an instance stands for.
class CallbackAdapter(
    val mode: Int,
    val target: Any?,
    var argument: Any?
) : AppCloseListener,
    PopupDismissListener,
    SendLocationListener,
    PermissionsListener,
    ComponentBuilder,
    ContactCallback,
    ComponentBuilderEntry,
    ProfileListener,
    app.contacts.ProfileListener,
    LocationCallback,
    qe.ActivityRetainedComponentBuilder,
    qe.ServiceComponentBuilder,
    qe.ViewComponentBuilder {

    /**
     * Leaves argument null until a builder setter (h, g or c) fills it, so that setter must run
     * before the matching build method.
     */
    constructor(component: ApplicationComponent, mode: Int) : this(mode, component, null)

    /**
     * The parameters swap places: value becomes target and the activity becomes argument. This is
     * why onSent's default branch reads the activity from argument and the Contact from target.
     */
    constructor(activity: SeldezoActivity, value: Any?, mode: Int) : this(mode, value, activity)

    /**
     * Mode is fixed at 2 for the retained-component path, where build_2 reads the
     * ApplicationComponent back from target.
     */
    constructor(
        component: ApplicationComponent,
        retainedComponent: ComponentHolder,
        activityComponent: ActivityInjector
    ) : this(2, component, null)

    /**
     * Mode 9 captures the activity's popup reference at construction, so onPopupDismissed can
     * later compare it with whatever popup the activity holds at dismissal time.
     */
    constructor(activity: SeldezoActivityBase) : this(9, activity.popupReference, activity)

    private fun noOp(value: Int) {}

    /**
     * Mode 4 ignores success and launches a collector in the chat view model's scope, unless the
     * transition tracker reports closed. Every mode other than 4 and 8 also ignores success and
     * posts a SeldezoUiTask with mode 14 for the Contact onto MainActivity's UI thread.
     */
    override fun onResult(success: Boolean) {
        when (mode) {
            4 -> {
                if (!ActivityTransitionTracker.instance.closed) {
                    val viewModel = target as ChatViewModel
                    viewModel.viewModelScope.launch(
                        block = SignInFailureToastCollector(viewModel, argument as Contact)
                    )
                }
            }
            // A location that could not be sent gets the same toast as one that was skipped.
            8 -> if (!success) onSendLocation()
            else -> {
                val action = SeldezoUiTask(14, this, target as Contact)
                (argument as MainActivity).runOnUiThread(action)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete() {
        when (mode) {
            6 -> {
                val updater = target as ProfileSyncController
                // The sync flag is cleared before the lock. The picked picture data is reset
                // together under the controller's lock, and only then does the caller's callback
                // get FAILURE.
                updater.syncStarted = false
                synchronized(updater) {
                    updater.keyBytes = null
                    updater.saltBytes = null
                    updater.forceRefresh = false
                }
                (argument as (UpdateResult) -> Unit).invoke(UpdateResult.FAILURE)
            }
            else -> {
                // Every mode other than 6 finishes the ProfileActivity's save with -1, and the
                // second argument is false only when the activity's own mode is 7.
                val activity = argument as ProfileActivity
                activity.finishSave(-1, activity.mode != 7)
            }
        }
    }

    /**
     * h must have been called first: with argument still null, the cast fails before
     * checkBuilderRequirement runs.
     */
    override fun build_2(): dagger.hilt.android.components.ActivityRetainedComponent {
        dagger.internal.Preconditions.checkBuilderRequirement(argument as SavedStateHolder, SavedStateHolder::class.java)
        return ComponentHolder(target as ApplicationComponent)
    }

    /**
     * Stores the view and returns this same instance, so the builder chain continues on this
     * object and build_3 later checks the stored view; calling c again replaces it.
     */
    override fun c(view: View): qe.ViewComponentBuilder {
        argument = view
        return this
    }

    /**
     * Does nothing once the transition tracker reports closed. Otherwise it ends the analytics
     * session at once and posts one more runnable to the UI runner 200 ms later.
     */
    override fun onAppClosed() {
        if (ActivityTransitionTracker.instance.closed) {
            return
        }
        (AppServices.appClosedAnalyticsProvider.get() as ForegroundTracker).reportSessionEnd()
        AppServices.uiRunnerProvider.get().postDelayed(com.facebook.internal.b0_2(1), 200)
    }

    /**
     * The dismissal runs only on the main thread. From any other thread, a DismissTask holding
     * this adapter is posted to the activity's main handler instead.
     */
    override fun onPopupDismissed() {
        val activity = argument as SeldezoActivityBase
        if (activity.popupReference != null) {
            val popup = target as WeakReference<*>?
            if (popup != null) {
                if (activity.mainLooper.thread.id == Thread.currentThread().id) {
                    // This is an identity comparison: if a newer popup was shown after this
                    // listener was built, the references differ and an old dismissal leaves the
                    // new popup alone.
                    if (activity.popupReference!!.get() === popup.get()) {
                        activity.dismissPopupAndCallbacks()
                    }
                } else {
                    activity.mainHandler.post(DismissTask(this, 5))
                }
            }
        }
    }

    override fun onSent(count: Int) {
        when (mode) {
            // Mode 4 ignores the count, and a location that went out (mode 8) needs no toast.
            4, 8 -> {}
            // A call alert that went out: ActionPolicy answers it as the alert screen's own result.
            else -> ActionPolicy(15, argument as SeldezoActivity, target as Contact).onSent(count)
        }
    }

    /**
     * Like c, stores the service in argument for build to check later.
     */
    override fun g(service: Service): qe.ServiceComponentBuilder {
        argument = service
        return this
    }

    /**
     * Stores the holder in argument, where build_2 checks it.
     */
    override fun h(holder: SavedStateHolder): qe.ActivityRetainedComponentBuilder {
        argument = holder
        return this
    }

    /**
     * Ignores both sets and asks the permissions provider directly for camera permission. If
     * granted, it launches the Intent held in argument; otherwise it shows the QR code permission
     * error toast.
     */
    override fun onPermissionsUpdated(granted: Set<String>, denied: Set<String>) {
        val permitted = AppServices.permissionsProvider.get().hasCameraPermission()
        val activity = target as AccountsActivity
        if (permitted) {
            activity.activityLauncher.launch(argument as Intent)
        } else {
            activity.showToast(activity.strings.getString("toast_qrcode_permission_error"))
        }
    }

    /** Nothing was sent, so the location send failed. */
    override fun onSkipped() = onSendLocation()

    /**
     * Shows no toast once the transition tracker reports closed; otherwise posts a
     * LocationToastRunnable for the Contact in target 200 ms later. It is reached from onSkipped
     * and from a failed onResult in mode 8.
     */
    override fun onSendLocation() {
        if (ActivityTransitionTracker.instance.closed) {
            return
        }
        val activity = argument as SendLocationActivity
        AppServices.uiRunnerProvider.get().postDelayed(LocationToastRunnable(activity, target as Contact, 1), 200)
    }

    /** The profile updater's answer: the profile that the server took. */
    override fun onProfileChanged(profile: Profile?) = onProfileLoaded(profile)

    @Suppress("UNCHECKED_CAST")
    override fun onProfileLoaded(profile: Profile?) {
        when (mode) {
            6 -> {
                val updater = target as ProfileSyncController
                // Cleared on every path, so the later onComplete calls set it false a second time.
                updater.syncStarted = false
                if (profile == null) {
                    onComplete()
                } else {
                    // The server profile is merged into the controller's own profile, and the host
                    // is updated with it before the name comparison below.
                    profile.applyTo(updater.profile)
                    val data = updater.profile
                    updater.host.updateProfile(data, false)
                    if (profile.name != updater.host.name) {
                        onComplete()
                    } else {
                        synchronized(updater) {
                            updater.keyBytes = null
                            updater.saltBytes = null
                            updater.forceRefresh = false
                        }
                        (argument as (UpdateResult) -> Unit).invoke(UpdateResult.SUCCESS)
                        // The account status goes out only after the SUCCESS callback.
                        updater.sendActiveAccountStatusUpdate.invoke()
                    }
                }
            }
            else -> {
                // Every mode other than 6 expects a ProfileActivity in argument and a Profile in
                // target. The profile must be non-null whenever the activity is active and has a
                // contact, because it is asserted here.
                val activity = argument as ProfileActivity
                val contact = activity.contact
                if (activity.isActive() && contact != null) {
                    profile!!.copyTo(target as Profile)
                    val profileMode = activity.mode
                    // Activity modes 6 and 7 post ProfileActionRunnable with 0, and every other
                    // activity mode posts it with 1.
                    if (profileMode != 6 && profileMode != 7) {
                        activity.runOnUiThread(ProfileActionRunnable(this, 1))
                    } else {
                        activity.runOnUiThread(ProfileActionRunnable(this, 0))
                    }
                }
                // Runs whether or not the activity was active: in activity mode 2 the UI
                // provider's function is always invoked.
                if (activity.mode == 2) {
                    activity.uiProvider.get().invoke()
                }
            }
        }
    }

    /**
     * Requires c to have stored a View in argument first.
     */
    override fun build_3(): dagger.hilt.android.components.ViewComponent {
        dagger.internal.Preconditions.checkBuilderRequirement(argument as View, View::class.java)
        return ViewComponentImpl(target as ApplicationComponent)
    }

    /**
     * Requires g to have stored a Service in argument first.
     */
    override fun build(): dagger.hilt.android.components.ServiceComponent {
        dagger.internal.Preconditions.checkBuilderRequirement(argument as Service, Service::class.java)
        return ServiceComponentImpl(target as ApplicationComponent)
    }
}
