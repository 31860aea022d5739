package app.di3

import browser.CustomTabsController
import browser.TabLauncher
import com.seldezo.ui.AlertScaleAnimator
import com.seldezo.ui.ClipFrameController
import com.seldezo.ui.EmergencyCancelDialog
import com.seldezo.ui.EmergencyDialogFactory
import dagger.hilt.InstallIn

/**
 * Hilt installs these bindings in the ne.b_2 component, so they resolve only there and in its
 * child components.
 */
@le.h
@InstallIn(ne.b_2::class)
public interface EmergencyModule {
    @le.a_2
    @dagger.hilt.android.scopes.ActivityRetainedScoped
    public fun bindEmergencyButtonAnimation(emergencyButtonAnimationHelperImpl: AlertScaleAnimator): ClipFrameController

    @le.a_2
    @dagger.hilt.android.scopes.ActivityRetainedScoped
    public fun bindEmergencyCancelHandler(emergencyCancelHandlerImpl: EmergencyCancelDialog): EmergencyDialogFactory

    @le.a_2
    @dagger.hilt.android.scopes.ActivityRetainedScoped
    public fun bindCustomTabs(customTabsImpl: CustomTabsController): TabLauncher
}
