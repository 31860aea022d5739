/*
 * Binds three implementations to the interfaces they serve. Each binding is activity-retained
 * scoped, so one instance is shared within that component and survives configuration changes.
 */
package app.di3

import browser.CustomTabsController
import browser.TabLauncher
import com.seldezo.ui.AlertScaleAnimator
import com.seldezo.ui.ClipFrameController
import com.seldezo.ui.EmergencyCancelDialog
import com.seldezo.ui.EmergencyDialogFactory
import dagger.hilt.InstallIn

/**
 * Hilt installs these bindings in ActivityRetainedComponent, so they resolve only there and in its
 * child components.
 */
@dagger.Module
@InstallIn(dagger.hilt.android.components.ActivityRetainedComponent::class)
public interface EmergencyModule {
    @dagger.Binds
    @dagger.hilt.android.scopes.ActivityRetainedScoped
    public fun bindEmergencyButtonAnimation(emergencyButtonAnimationHelperImpl: AlertScaleAnimator): ClipFrameController

    @dagger.Binds
    @dagger.hilt.android.scopes.ActivityRetainedScoped
    public fun bindEmergencyCancelHandler(emergencyCancelHandlerImpl: EmergencyCancelDialog): EmergencyDialogFactory

    @dagger.Binds
    @dagger.hilt.android.scopes.ActivityRetainedScoped
    public fun bindCustomTabs(customTabsImpl: CustomTabsController): TabLauncher
}
