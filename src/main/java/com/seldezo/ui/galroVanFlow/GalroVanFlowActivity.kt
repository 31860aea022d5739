/*
 * Hosts the navigation graph of the signup flow and owns the signup view model that its fragments
 * reach through activityViewModels. onCreate copies the extra_origin and persisted_email extras
 * into entryPoint and upsellSource before the fragments read them. onStart rebuilds
 * signupNavigator around the current nav controller and starts collecting screenEvents. The home
 * item, up navigation and the base class all lead back to handleBack, which finishes the activity
 * on the email destination and pops one entry anywhere else.
 */
package com.seldezo.ui.galroVanFlow

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.activity.viewModels
import androidx.navigation.findNavController
import app.channelflow.EventCollector
import com.seldezo.ui.AccountViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.util2.AppHelpers
import app.resources.Layouts
import resources.ViewIds
import app.signup.SignupNavigator
import app.galrovan.GalroVanSignupViewModel

/**
 * Hosts the work-domain signup navigation graph and owns the GalroVanSignupViewModel that its
 * fragments share.
 */
@AndroidEntryPoint
class GalroVanFlowActivity : Hilt_GalroVanFlowActivity() {

    /**
     * Created through viewModels() on the activity, so every fragment that asks for
     * activityViewModels() receives this same instance.
     */
    private val flowViewModel: GalroVanSignupViewModel by viewModels()

    /** Wraps the current nav controller; set on each start. */
    lateinit var signupNavigator: SignupNavigator

    companion object {
        const val MODE_DEFAULT = 0
    }

    /**
     * Lets the base class work with the flow view model under its AccountViewModel type.
     */
    override fun getViewModel(): AccountViewModel {
        return flowViewModel
    }

    override fun applyCredentials(domain: String?, username: String?, token: String?) {
    }

    override fun isAccountsActivity(): Boolean {
        return true
    }

    /**
     * Passes both the window's root view and the view with id root, together with the initial
     * padding values, to applyWindowInsetsWithPadding.
     */
    override fun applyWindowBackground(
        window: Window,
        rootView: View,
        initialLeft: Int,
        initialTop: Int,
        initialRight: Int,
        initialBottom: Int
    ) {
        val contentRoot: View = findViewById(ViewIds.root)
        applyWindowInsetsWithPadding(
            window,
            rootView,
            contentRoot,
            initialLeft,
            initialTop,
            initialRight,
            initialBottom
        )
    }

    /**
     * If the current destination is the email fragment, back closes the whole activity. Any other
     * destination, or a null one, pops a single entry instead.
     */
    override fun handleBack() {
        val currentDestination =
            findNavController(ViewIds.work_domain_flow_navigation).currentDestination
        if (currentDestination != null && currentDestination.id == ViewIds.galroVanEmailFragment) {
            finish()
        } else {
            findNavController(ViewIds.work_domain_flow_navigation).popBackStack()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 11 with a result other than RESULT_CANCELED shows the signing-in
        // dialog; super still receives every result afterwards.
        if (requestCode == 11 && resultCode != RESULT_CANCELED) {
            showDialogWithMessage(strings.getString("signing_in"), null, null)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.activity_work_domain_flow)

        // Each extra is copied only when present, so a missing extra never overwrites a value the
        // view model already holds with null.
        if (intent.hasExtra("extra_origin")) {
            flowViewModel.entryPoint = intent.getStringExtra("extra_origin")
        }

        if (intent.hasExtra("persisted_email")) {
            flowViewModel.upsellSource = intent.getStringExtra("persisted_email")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                handleBack()
                return true
            }
        }
        // Items other than home are handed to handleMenuItem, and its result is returned as the
        // handled flag.
        return handleMenuItem(item.itemId)
    }

    override fun onStart() {
        super.onStart()
        // Rebuilt on every start so that it always wraps the nav controller of the current view
        // hierarchy.
        signupNavigator = SignupNavigator(findNavController(ViewIds.work_domain_flow_navigation))
        // Screen events are collected through AppHelpers with this activity as owner, and
        // collection starts again on each onStart.
        AppHelpers.launchCollectForActivity(
            this,
            flowViewModel.screenEvents,
            EventCollector(this, 19)
        )
    }

    /**
     * Up navigation uses the same rule as back and always reports itself as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        handleBack()
        return true
    }
}
