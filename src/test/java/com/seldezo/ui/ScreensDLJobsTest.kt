/*
 * Robolectric tests for the camera, crop, intro, subscription, location, dispatch, diagnostic and
 * invite screens. Camera screens get their images from the static CaptionCache, keyed by a string.
 * takenImage fills that cache, and clearImages empties its listener and caption maps after each
 * test so images do not carry over between tests. Many screens post work to the main looper, so
 * tests call idle() after setup and after clicks before they assert anything. Screens built on
 * navigation graphs are checked through their NavController's current destination, and signed-in
 * cases create and select an account first.
 */
package com.seldezo.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import app.captions.CameraResult
import app.captions.CaptionCache
import app.captions.ResultListener
import app.localization.LocalizedStrings
import app.resources.ViewIds
import app.ui.AppServices
import com.seldezo.ui.camera.CameraCaptureActivity
import com.seldezo.ui.camera.CameraPreviewActivity
import com.seldezo.ui.camera.cropping.CameraCropActivity
import com.seldezo.ui.camera.cropping.CropImageView
import com.seldezo.ui.dispatch.DispatchCallHistoryActivity
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity
import com.seldezo.ui.galroVanFlow.GalroVanFlowActivity
import com.seldezo.ui.iap.view.IapManageActivity
import com.seldezo.ui.introflow.IntroActivity
import com.seldezo.ui.locationtracking.LocationTrackingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import testing.AppTestSupport

@RunWith(AppTestRunner::class)
class ScreensDLJobsTest {
    /**
     * Reads the Robolectric application on each use, as the context for building intents and for
     * reaching the generated component.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val strings: LocalizedStrings get() = AppServices.languageManager

    /**
     * CaptionCache is static, so without this cleanup a bitmap or listener from one test would
     * still be there in the next.
     */
    @After
    fun clearImages() {
        CaptionCache.callListeners.clear()
        CaptionCache.captionTexts.clear()
    }

    /**
     * Runs every task that is queued on the main looper right now, such as posts from onCreate or
     * from click handlers, so their effects can be seen before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Stores a 40 by 30 ARGB bitmap under the given key and returns that same instance. assertSame
     * can then prove the screen shows this exact object and not a decoded copy.
     */
    private fun takenImage(key: String): Bitmap {
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        CaptionCache.setCallListener(key, CameraResult(bitmap, false))
        return bitmap
    }

    @Test
    fun theEmergencyUpsellShowsItsOfferAndDontTellMeAgainClosesIt() {
        AppTestSupport.awaitStrings()
        val activity = Robolectric.buildActivity(EmergencyUpsellActivity::class.java).setup().get()
        // The title and button texts are checked only after queued work has run.
        idle()
        assertEquals(strings.getString("emergency_upsell_upgrade_to_unlock_emergency_alerts_title"),
            activity.binding.titleTextView.text.toString())
        assertEquals(strings.getString("emergency_upsell_dismiss_button"), activity.binding.dontTellMeAgainButton.text.toString())
        // Clicking dismiss and idling lets the handler finish the activity before isFinishing is
        // read.
        activity.binding.dontTellMeAgainButton.performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theLocationTrackingScreenShowsItsViewModelsTexts() {
        val activity = Robolectric.buildActivity(LocationTrackingActivity::class.java).setup().get()
        idle()
        val binding = activity.binding!!
        // ViewModelProvider(activity) returns the instance already held in the activity's
        // ViewModelStore, so the texts compared are the ones the screen observes. A null LiveData
        // value is treated as "", which is what an empty TextView reads back.
        val viewModel = ViewModelProvider(activity)[locationtracking.LocationTrackingViewModel::class.java]
        assertEquals(viewModel.titleText.value ?: "", binding.title.text.toString())
        assertEquals(viewModel.statusText.value ?: "", binding.message.text.toString())
        assertNotNull(binding.hint)
    }

    @Test
    fun theCameraPreviewShowsTheTakenImage() {
        val bitmap = takenImage("img-1")
        val intent = Intent(context, CameraPreviewActivity::class.java)
            .putExtra("cameraResult", "img-1").putExtra("captureSessionId", "session").putExtra("maxImages", 1)
        val activity = Robolectric.buildActivity(CameraPreviewActivity::class.java, intent).setup().get()
        idle()
        assertFalse(activity.isFinishing)
        // The view model's searchText holds the image key taken from the intent.
        assertEquals("img-1", activity.getViewModel().searchText)
        val shown = activity.binding.takenImageView.drawable as android.graphics.drawable.BitmapDrawable
        assertSame(bitmap, shown.bitmap)
        // With one image allowed, the list of taken images is hidden.
        assertEquals(View.GONE, activity.binding.imagesPreviewRecyclerView.visibility)
    }

    @Test
    fun closingThePreviewOfItsOnlyImageTellsTheScreenWaitingUnderThatImage() {
        takenImage("img-1")
        // The picker registers itself so when it opens the camera, whose first image takes its key.
        val told = mutableListOf<Pair<Int, Int>>()
        val picker = object : ResultListener {
            override fun onCameraResult(requestCode: Int, resultCode: Int) { told.add(requestCode to resultCode) }
        }
        // The picker is registered through a WeakReference under the same key as the image. That
        // is the key the preview looks up to tell its caller when it closes.
        CaptionCache.cameraRefs["img-1"] = java.lang.ref.WeakReference(picker)
        val intent = Intent(context, CameraPreviewActivity::class.java)
            .putExtra("cameraResult", "img-1").putExtra("captureSessionId", "session").putExtra("maxImages", 1)
        val activity = Robolectric.buildActivity(CameraPreviewActivity::class.java, intent).setup().get()
        idle()
        activity.binding.previewCloseButton.performClick()
        idle()
        assertTrue(activity.isFinishing)
        // Closing the preview of its only image removes that image from the cache.
        assertTrue(CaptionCache.images.isEmpty())
        // The listener is called exactly once, with request code 35 and result code 0, which
        // equals Activity.RESULT_CANCELED.
        assertEquals(listOf(35 to 0), told)
        // The reference is also removed, so a later preview using this key would tell no one.
        assertFalse(CaptionCache.cameraRefs.containsKey("img-1"))
    }

    @Test
    fun theCameraCountsTheImagesAlreadyTaken() {
        // One image is already in the cache before the camera opens, and up to 5 are allowed, so
        // the counter is shown and reads "1".
        takenImage("img-1")
        val intent = Intent(context, CameraCaptureActivity::class.java).putExtra("maxImages", 5)
        val activity = Robolectric.buildActivity(CameraCaptureActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, activity.counterContainer!!.visibility)
        assertEquals("1", activity.counterText!!.text.toString())
    }

    @Test
    fun theCropScreenShowsTheImageAndCloseReturnsItUncropped() {
        val bitmap = takenImage("img-1")
        val intent = Intent(context, CameraCropActivity::class.java).putExtra("cameraResult", "img-1")
        val activity = Robolectric.buildActivity(CameraCropActivity::class.java, intent).setup().get()
        val cropper = activity.findViewById<CropImageView>(ViewIds.cropImageView)
        // The crop view holds the very bitmap that was cached, not a copy.
        assertSame(bitmap, cropper.bitmap)
        activity.findViewById<View>(ViewIds.cropCloseButton).performClick()
        assertTrue(activity.isFinishing)
        // Closing finishes the screen with RESULT_CANCELED, so no cropped image is set as the
        // result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun theWorkDomainFlowStartsAtTheEmailStep() {
        val activity = Robolectric.buildActivity(GalroVanFlowActivity::class.java).setup().get()
        idle()
        // The NavController is found through the nav host view's id, and its starting destination
        // must be the email step.
        val navController = activity.findNavController(ViewIds.work_domain_flow_navigation)
        assertEquals(ViewIds.galroVanEmailFragment, navController.currentDestination!!.id)
        assertNotNull(activity.findViewById<View>(ViewIds.fragment_work_domain_email_input_email))
        // The signup's next step is a destination of the same graph.
        activity.signupNavigator.navigateTo(navigation.WorkDomainFlowCorporateCompanyNameFlow(), null)
        // The navigation runs only after the looper idles, so the destination is read after that.
        idle()
        assertEquals(ViewIds.galroVanSignupCompanyFragment, navController.currentDestination!!.id)
        assertNotNull(activity.findViewById<View>(ViewIds.work_domain_signup_input_company_name))
    }

    @Test
    fun theSubscriptionScreenShowsThePlanInfoPage() {
        AppTestSupport.awaitStrings()
        val activity = Robolectric.buildActivity(IapManageActivity::class.java).setup().get()
        idle()
        // The host must be a FragmentContainerView before findNavController can resolve it.
        assertTrue(activity.findViewById<View>(ViewIds.navigation) is FragmentContainerView)
        val navController = activity.findNavController(ViewIds.navigation)
        assertEquals(ViewIds.iapManageInfoFragment, navController.currentDestination!!.id)
        // The activity title comes from the localized strings and is set once the info page is
        // shown.
        assertEquals(strings.getString("iap_manage_title"), activity.title.toString())
        // The plan's texts; the store stand-in knows no purchase, so there is nothing to cancel.
        assertEquals(strings.getString("iap_manage_amount_users").replace("%value%", "0"),
            activity.findViewById<TextView>(ViewIds.productUserCountTextView).text.toString())
        assertEquals(strings.getString("iap_manage_change_text"),
            activity.findViewById<TextView>(ViewIds.iapManageSubscriptionMakeChangesTextView).text.toString())
        // The cancel option stays hidden when no purchase is known.
        assertEquals(View.GONE, activity.findViewById<View>(ViewIds.cancelOption).visibility)
    }

    @Test
    fun theLocationScreenOfAContactChecksForPlayServices() {
        AppTestSupport.awaitStrings()
        val intent = Intent(context, LocationActivity::class.java)
            .putExtra("contact", """{"name":"alice","full_name":"Alice"}""")
        // The contact arrives as a JSON string extra, and the screen parses it into intentContact.
        val activity = Robolectric.buildActivity(LocationActivity::class.java, intent).setup().get()
        idle()
        // The name field of the JSON becomes the contact's name.
        assertEquals("alice", activity.intentContact!!.name)
        // This device's Play services are unusable (9, invalid): the map stays hidden and the
        // status under it tells so.
        assertEquals(9, activity.m_playServices.checkAvailability())
        // Missing Play services do not close the screen. Only the map and its status change.
        assertFalse(activity.isFinishing)
        assertEquals(View.GONE, activity.findViewById<View>(ViewIds.composeTabView).visibility)
        assertEquals(strings.getString("location_play_services_unknown"),
            activity.findViewById<TextView>(ViewIds.mapStatusTextView).text.toString())
    }

    @Test
    fun theIntroWithNothingToShowEndsAtOnce() {
        // The controller is kept so that the activity can be read after idle() runs the work
        // queued during setup.
        val controller = Robolectric.buildActivity(IntroActivity::class.java).setup()
        idle()
        val activity = controller.get()
        val compose = activity.findViewById<androidx.compose.ui.platform.ComposeView>(ViewIds.introOnboardingFlowComposeNavHost)
        // hasComposition confirms that content was set on the Compose view before the flow ended.
        assertTrue(compose.hasComposition)
        // No account means no intro pages: the flow is finished and the screen closes.
        assertTrue(activity.viewModelLazy.value.finishedState.value)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theIntroOfASignedInUserShowsPermissionPrimingWhoseButtonAsksForTheMicrophone() {
        AppTestSupport.awaitStrings()
        // The account registry is reached through the application's generated component. The
        // account is made current before IntroActivity is built, so the intro sees a signed-in
        // user.
        val accounts = ((context as SeldezoApplication).generatedComponent() as ApplicationComponent).accountRegistryProvider.get() as app.account3.AccountManager2
        accounts.setCurrent(accounts.create("user01", "secret99", null, object : app.ui.AccountDomains {
            override fun getAltAccounts(): Array<app.ui.Address2> = arrayOf()
        }))
        val activity = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        idle()
        // No permission is granted, so the intro hands over to the priming fragment of its navigation graph.
        assertFalse(activity.isFinishing)
        // The priming navigation host is made visible once the intro hands over to it.
        assertEquals(View.VISIBLE, activity.findViewById<FragmentContainerView>(ViewIds.permission_priming_navigation).visibility)
        assertEquals(strings.getString("permission_priming_title_1"),
            activity.findViewById<TextView>(ViewIds.permission_priming_screen_title).text.toString())
        // Clicking the priming action sends a permission request, and its first requested
        // permission must be the microphone.
        activity.findViewById<View>(ViewIds.permission_priming_screen_action_button).performClick()
        assertEquals("android.permission.RECORD_AUDIO", shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
    }

    @Test
    fun theDispatchCallHistoryTakesTheCallIntoItsViewModel() {
        val component = (context as SeldezoApplication).generatedComponent() as ApplicationComponent
        // kotlin.reflect.d0_2.h gets the component's chat session for this test only. The finally
        // block sets it back to null so that later tests do not see it.
        kotlin.reflect.d0_2.h = component.chatSessionProvider.get()
        try {
            val intent = Intent(context, DispatchCallHistoryActivity::class.java)
                .putExtra("com.seldezo.ui.dispatch.call_id", 42L)
                .putExtra("com.seldezo.ui.dispatch.CHANNEL_NAME", "dispatch")
                .putExtra("com.seldezo.ui.dispatch.CALLER_DISPLAY_NAME", "Bob Caller")
                .putExtra("com.seldezo.ui.dispatch.CALL_USER_NAME", "bob")
            // The call id, channel name, caller display name and user name are all passed as
            // extras under the dispatch package's keys.
            val activity = Robolectric.buildActivity(DispatchCallHistoryActivity::class.java, intent).setup().get()
            idle()
            val viewModel = ViewModelProvider(activity)[CallViewModel::class.java]
            // The call id extra becomes the history filter's call id.
            assertEquals(42L, viewModel.historyFilter.callId)
            assertEquals("Bob Caller", viewModel.callerDisplayName)
            // The details title uses the caller's display name, not the user name "bob".
            assertEquals("Bob Caller", viewModel.callDetails.value.title)
            // No dispatch channel of that name is known, so the screen closes.
            assertTrue(activity.isFinishing)
        } finally {
            // Runs even when an assertion fails, so the session never stays assigned after this
            // test.
            kotlin.reflect.d0_2.h = null
        }
    }

    @Test
    fun theDiagnosticInfoLoadsTheLogIntoItsWebView() {
        val activity = Robolectric.buildActivity(DiagnosticInfoActivity::class.java).setup().get()
        val webView = activity.findViewById<android.webkit.WebView>(ViewIds.web_view)
        // The test polls with waitFor until the WebView's shadow records a loaded URL, instead of
        // checking once right after setup. assertTrue fails if no URL ever shows up.
        assertTrue(testing.AppTestSupport.waitFor { shadowOf(webView).lastLoadedUrl != null })
    }

    @Test
    fun theInviteScreensSmsTabShowsThePhoneField() {
        AppTestSupport.awaitStrings()
        // The client is started and advanced step by step until the app controller reports that it
        // is initialized, because the invite screen is built through services that need it.
        testing.AppTestSupport.startClient()
        val uiManager = testing.AppTestSupport.component.appControllerProvider.get() as app.ui.AppController
        assertTrue(testing.AppTestSupport.waitFor(testing.AppTestSupport::advance) { uiManager.isInitialized() })
        // The request that the coworker invite flow hands to the plug-in host.
        val intent = (testing.AppTestSupport.component.plugInHostProvider.get() as app.plugins.PlugInHost).createActivityIntent(com.seldezo.plugins.PlugInActivityRequest(
            com.seldezo.plugininvite.InviteViewModel::class.java, com.seldezo.plugininvite.InviteViewBinding::class.java, Intent.FLAG_ACTIVITY_SINGLE_TOP,
            plugin.BackAction.goBack, android.os.Bundle().apply { putString("com.seldezo.plugininvite.ANALYTICS_SOURCE", "menu") }))
        // The plug-in host turns the request into an intent for PlugInActivity. The request
        // carries the invite view model and binding classes, SINGLE_TOP, a go-back action and the
        // "menu" analytics source.
        val activity = Robolectric.buildActivity(com.seldezo.platform.plugins.PlugInActivity::class.java, intent).setup().get()
        idle()
        val tabs = activity.findViewById<com.google.android.material.tabs.TabLayout>(invite.ViewIds.tabs)
        // Tab index 1 is expected to be the SMS tab.
        assertEquals(strings.getString("invite_sms_tab"), tabs.getTabAt(1)!!.text.toString())
        // Selecting the tab and idling lets the listener flip the ViewFlipper before its current
        // view is read.
        tabs.getTabAt(1)!!.select()
        idle()
        val flipper = activity.findViewById<android.widget.ViewFlipper>(invite.ViewIds.flipper)
        // The view now shown by the flipper must contain the phone field.
        assertTrue(flipper.currentView.findViewById<View>(invite.ViewIds.phone) != null)
    }
}
