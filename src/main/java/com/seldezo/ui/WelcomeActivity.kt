/*
 * Shows the welcome screen while no account exists. onCreate leaves at once if accounts are
 * already present. Otherwise it registers a local broadcast receiver that can close the screen,
 * inflates the layout, sends a view event only on a fresh start, binds the logo, slogan and three
 * buttons, and sets their texts. Later, handleEvent closes the screen when a usable account
 * appears or the account count becomes positive. onDestroy unregisters the receiver, and each
 * onResume records the screen name, the resume time and a tracking event.
 */
package com.seldezo.ui

import app.account3.AccountManager2
import app.analytics.action.AnalyticsAction
import app.analytics.AnalyticsSink
import app.analytics.MutableEvent
import app.analytics.SignUpScreenTracker
import app.analytics.WrappedEvent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.clock.TimeSource
import com.airbnb.lottie.LottieAnimationView
import app.ui.AppController
import app.ui.AppServices
import dagger.hilt.android.AndroidEntryPoint
import app.dispatch2.Restrictable
import app.chat.AccountState
import app.chat.ChatItem
import javax.inject.Inject
import logging.AppUtils
import app.resources.Layouts
import app.resources.ViewIds
import screens.AnalyticsScreen
import app.signin.PromoView
import galrovan.GalroVanAnalyticsHelper

@AndroidEntryPoint
class WelcomeActivity : Hilt_WelcomeActivity() {

    /**
     * The view references stay null until onCreate binds them, and remain null if onCreate
     * finishes early, so every later use checks for null.
     */
    var illustrationView: LottieAnimationView? = null
    var logoView: ImageViewEx? = null
    var sloganView: TextView? = null
    var signUpButton: Button? = null
    var signInButton: Button? = null
    var seldezoWorkButton: Button? = null
    /**
     * Holds a value only while it is registered with LocalBroadcastManager; onDestroy unregisters
     * it and sets it back to null.
     */
    var finishReceiver: BroadcastReceiver? = null
    /**
     * Holds the value of time.elapsedRealtime() from the most recent onResume, and zero before the
     * first one.
     */
    var resumeTime: Long = 0

    @Inject
    lateinit var appManagerProvider: AppController

    @Inject
    lateinit var analyticsController: AnalyticsSink

    @Inject
    lateinit var accounts: AccountManager2

    @Inject
    lateinit var sessionManagerProvider: SignUpScreenTracker

    @Inject
    lateinit var signUpHelperProvider: Restrictable

    @Inject
    lateinit var upsellManagerProvider: AnalyticsProvider

    @Inject
    lateinit var galroVanAnalyticsHelper: GalroVanAnalyticsHelper

    @Inject
    lateinit var time: TimeSource

    /**
     * Views that are still null are skipped, so a call made before onCreate binds them changes
     * nothing.
     */
    override fun refreshTitles() {
        sloganView?.text = strings.getString("welcome_screen_slogan")
        signUpButton?.text = strings.getString("welcome_screen_sign_up")
        signInButton?.text = strings.getString("welcome_screen_existing_account")
        seldezoWorkButton?.text = strings.getString("welcome_screen_zellowork")
    }

    override fun applyWindowBackground(
        window: Window,
        rootView: View,
        leftMarginMw: Int,
        rightMarginMw: Int,
        statusMarginMw: Int,
        navMarginMw: Int
    ) {
        // The root view found by ViewIds.root receives the insets as padding, and the four margins
        // are passed through unchanged.
        applyWindowInsetsWithPadding(window, rootView, findViewById(ViewIds.root), leftMarginMw, rightMarginMw, statusMarginMw, navMarginMw)
    }

    override fun isEdgeToEdge() = true

    override fun isSigninActivity() = true

    override fun allowsLandscape() = true

    /**
     * Every event goes to the base class first; only types 1 and 66 can close the screen here.
     */
    override fun handleEvent(event: ChatItem) {
        super.handleEvent(event)
        when (event.type) {
            1 -> {
                // A type-1 event that is not an AccountState yields a null account and leaves the
                // screen open.
                val account = (event as? AccountState)?.account
                if (account?.isUsable() == true) {
                    finish()
                }
            }

            66 -> {
                // Closes the screen only when at least one account now exists.
                if (accounts.getCount() > 0) {
                    logger.info("Exit the welcome screen (account was added)")
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        // Checked before anything is registered or inflated, so this early return leaves nothing
        // behind; onDestroy then finds finishReceiver null.
        if (accounts.getCount() > 0) {
            logger.info("Exit the welcome screen (non-empty list of accounts)")
            finish()
            return
        }
        // The elvis operator keeps a receiver that already exists, and the also block applies only
        // to a newly created object, so registration happens at most once per stored receiver.
        finishReceiver = finishReceiver ?: object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                if (intent.action == "finish_welcome_activity") {
                    finish()
                    return
                }
            }
        }.also {
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(it, IntentFilter("finish_welcome_activity"))
        }
        val layoutInflater = layoutInflater
        // An inflation failure is logged and ends the activity instead of crashing, and the
        // receiver registered above is still released in onDestroy.
        try {
            setContentView(layoutInflater.inflate(Layouts.activity_welcome, null))
        } catch (ex: Throwable) {
            AppUtils.logError("Can't start welcome activity", ex)
            finish()
            return
        }
        // Only a fresh start sends the view event, so a recreation with saved state does not count
        // a second view.
        if (savedInstanceState == null) {
            val event = MutableEvent("welcome_screen_view", 0)
            event.setFlag16()
            analyticsController.sendEvent(WrappedEvent(event, 1))
        }
        (upsellManagerProvider.get() as PromoView?)?.refresh(false)
        logoView = findViewById(ViewIds.logoImageView)
        sloganView = findViewById(ViewIds.sloganTextView)
        signInButton = findViewById(ViewIds.signInButton)
        signUpButton = findViewById(ViewIds.signUpButton)
        seldezoWorkButton = findViewById(ViewIds.seldezoWorkButton)
        illustrationView = findViewById(ViewIds.illustrationImageView)
        // Verify views.
        val logoView = logoView
        val sloganView = sloganView
        val signInButton = signInButton
        val signUpButton = signUpButton
        val seldezoWorkButton = seldezoWorkButton
        if (logoView == null || sloganView == null || signInButton == null || signUpButton == null || seldezoWorkButton == null) {
            AppUtils.logError("Can't start welcome activity", null)
            finish()
            return
        }
        // Hide the illustration on small screens.
        val appContext = applicationContext
        // Masks screenLayout down to its size bits; only the SMALL bucket hides the illustration,
        // while normal and larger sizes keep it.
        val screenSize = appContext.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            illustrationView?.visibility = View.GONE
        }
        // Set logo image.
        logoView.setImageDrawable(com.google.android.material.sidesheet.a_2.q("logo", null, 0, 0, false))
        // Set click listeners.
        signUpButton.setOnClickListener(WelcomeClickListener(this, 0))
        signInButton.setOnClickListener(WelcomeClickListener(this, 1))
        seldezoWorkButton.setOnClickListener(WelcomeClickListener(this, 2))
        // Set texts.
        refreshTitles()
    }

    override fun onDestroy() {
        super.onDestroy()
        finishReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
            finishReceiver = null
        }
    }

    /**
     * Runs on every return to the screen, so the screen name and tracking event repeat each time
     * and resumeTime is overwritten.
     */
    override fun onResume() {
        super.onResume()
        analyticsController.onNameChanged("Welcome")
        resumeTime = time.elapsedRealtime()
        galroVanAnalyticsHelper.trackScreen(AnalyticsScreen.Welcome, AnalyticsAction.SignUp)
    }
}
