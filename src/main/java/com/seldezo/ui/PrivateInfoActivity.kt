/*
 * Edits the signed-in user's email and phone number. The form starts hidden and is filled by a
 * GetUserInfoRequest, then saved with a PinTask. The `loading` and `saving` flags stop a load or
 * save from starting while either request is in flight. They also control the footer progress and
 * whether the Save menu item appears. Phone verification status is worked out again from the
 * stored flag, the saved number and the current field text each time the text, the titles or
 * session events change.
 */
package com.seldezo.ui

import app.analytics.AnalyticsSink
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import common.Globals
import dagger.hilt.android.AndroidEntryPoint
import app.chat.ChatItem
import app.kotlin_result.AppUtils
import app.session.GetUserInfoRequest
import app.session.PinTask
import app.net.ClientSession
import util.StringUtils
import javax.inject.Inject

/**
 * Private information activity.
 */
@AndroidEntryPoint
@SuppressLint("Registered")
open class PrivateInfoActivity : SeldezoActivity() {

    var rootView: View? = null
    private var emailLabel: TextView? = null
    private var emailValue: EditText? = null
    private var emailDetails: TextView? = null
    private var phoneLabel: TextView? = null
    private var phoneValue: EditText? = null
    private var phoneDetails: TextView? = null
    private var phoneVerified: TextView? = null
    var verifyButton: Button? = null
    private var privacyText: TextView? = null
    var loading: Boolean = false
    var saving: Boolean = false
    private var savedEmail: String? = null
    private var savedPhone: String? = null
    private var phoneVerifiedFlag: Boolean = false
    private var unusedCounter: Int = 0

    /** The loaded email, phone and verified flag and their fields, under the names of the load result (SeldezoUiTask 20). */
    var firstFieldValue: String? by this::savedEmail
    var secondFieldValue: String? by this::savedPhone
    var optionValue: Boolean by this::phoneVerifiedFlag
    val firstFieldEdit: EditText get() = emailValue!!
    val secondFieldEdit: EditText get() = phoneValue!!

    /** Failed loads retried so far; the load result gives up after three. */
    var retryCount: Int = 0

    @Inject
    lateinit var presenter: ClientSession

    /**
     * An [Activity] has been created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = layoutInflater
        // The layout is inflated with no parent and set as the whole content view. The fields
        // below are found inside the root view.
        setContentView(inflater.inflate(R.layout.activity_private_info, null))

        // Find views
        rootView = findViewById(R.id.root)
        unusedCounter = 0
        emailLabel = rootView?.findViewById(R.id.private_info_email_label)
        emailValue = rootView?.findViewById(R.id.private_info_email_value)
        emailDetails = rootView?.findViewById(R.id.private_info_email_details)
        phoneLabel = rootView?.findViewById(R.id.private_info_phone_label)
        phoneValue = rootView?.findViewById(R.id.private_info_phone_value)
        phoneDetails = rootView?.findViewById(R.id.private_info_phone_details)
        phoneVerified = rootView?.findViewById(R.id.private_info_phone_verified)
        verifyButton = findViewById(R.id.private_info_phone_verify)
        privacyText = rootView?.findViewById(R.id.private_info_privacy)
        // The form stays hidden until the load callback makes it visible. This way, empty fields
        // are never shown as the user's data.
        rootView?.visibility = View.GONE

        // Set up event handlers
        phoneValue?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                save()
                true
            } else {
                false
            }
        }
        // Each edit checks verification again, so typing a number whose digits differ from the
        // saved one shows "not verified".
        phoneValue?.doAfterTextChanged {
            updatePhoneVerification(isPhoneVerified())
        }
        verifyButton?.setOnClickListener {
            (Globals.analyticsProvider.get() as AnalyticsSink).sendEvent(PhoneVerificationRequestedEvent())
        }

        // Texts and data
        refreshTitles()
        loadPrivateInfo()
    }

    /**
     * The [Activity] is being destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissDialogHolder()
        rootView = null
        emailLabel = null
        emailValue = null
        emailDetails = null
        phoneLabel = null
        phoneValue = null
        phoneDetails = null
        phoneVerified = null
        verifyButton = null
        privacyText = null
    }

    /**
     * An [Activity] has been paused.
     */
    override fun onPause() {
        super.onPause()
        AppUtils.hideKeyboardFromActivity(this)
    }

    /**
     * An [Activity] has been put in the foreground.
     */
    override fun onResume() {
        super.onResume()
        (Globals.analyticsProvider.get() as AnalyticsSink).onNameChanged("PrivateInformation")
    }

    // Menu

    /**
     * A menu is being created for this [Activity].
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returns true without adding items, because onPrepareOptionsMenu rebuilds the menu each
        // time it is invalidated.
        return true
    }

    /**
     * A menu is being set up for this [Activity].
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The menu is cleared and rebuilt, so Save appears only when no load is running. Callers
        // use supportInvalidateOptionsMenu to trigger this rebuild.
        menu.clear()
        if (!loading) {
            val saveItem = menu.add(0, R.id.menu_save, 0, Globals.languageManager.getString("menu_save"))
            saveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_WITH_TEXT)
            configureActionBarItem(saveItem, true, "ic_save")
        }
        return true
    }

    /**
     * A menu item has been selected.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                AppUtils.hideKeyboardFromActivity(this)
                true
            }
            R.id.menu_save -> {
                save()
                return true
            }
            else -> false
        }
    }

    /**
     * Updates the UI.
     */
    override fun refreshTitles() {
        val strings = Globals.languageManager

        // Title
        setTitle(strings.getString("private_info_title"))

        // Labels
        emailLabel?.text = strings.getString("signup_email_label")
        emailDetails?.text = strings.getString("private_info_email_details")
        phoneLabel?.text = strings.getString("signup_phone_label")
        phoneDetails?.text = strings.getString("private_info_phone_details")
        privacyText?.text = strings.getString("private_info_privacy")
        updatePhoneVerification(isPhoneVerified())

        // Footer/progress
        setFooterVisible(loading)

        // Menu
        supportInvalidateOptionsMenu()
    }

    /**
     * Returns `true` if the phone number is verified, `false` otherwise.
     */
    fun isPhoneVerified(): Boolean {
        // Only the digits of the field are compared. For example, saved "12345" matches field text
        // "(12) 3-45" when the flag is set.
        return phoneVerifiedFlag && savedPhone == phoneValue?.text.toString().replace(Regex("[^\\d]"), "")
    }

    /**
     * Loads or reloads private information.
     */
    fun loadPrivateInfo() {
        // A second load or a load during a save is ignored, so responses cannot overlap.
        if (loading || saving) return
        val conUser = kotlin.reflect.d0_2.h
        if (conUser == null) {
            Globals.logger.error("(PRIVATE INFO) App is not initialized")
            finish()
            return
        }
        val userName = conUser.getUsername()
        // An empty user name only ends the screen when the connection is not idle. With an idle
        // connection, the request is still sent.
        if (StringUtils.isEmpty(userName) && !conUser.connectionState.isIdle()) {
            finish()
            uiManager.postToast(Globals.languageManager.getString("error_not_signed_in"), null)
            return
        }

        // Show progress control
        loading = true
        setFooterVisible(true)
        supportInvalidateOptionsMenu()

        // Execute the request
        val request = GetUserInfoRequest(presenter, userName)
        // The callback runs through the UI runner. It fills the fields, stores the loaded values
        // for the unchanged check and the verification check, and clears the loading state.
        request.execute(Globals.uiRunnerProvider.get()) {
            savedEmail = request.email
            emailValue?.setText(savedEmail)
            savedPhone = request.phone
            phoneValue?.setText(savedPhone)
            // Any non-empty loaded phone counts as verified until the field text differs from it.
            phoneVerifiedFlag = !savedPhone.isNullOrEmpty()
            rootView?.visibility = View.VISIBLE
            loading = false
            setFooterVisible(loading)
            supportInvalidateOptionsMenu()
            updatePhoneVerification(isPhoneVerified())
        }
    }

    /**
     * Saves private information.
     */
    fun save() {
        if (loading || saving) return
        // With no user object, save returns silently, whereas loadPrivateInfo finishes the screen
        // in that case.
        val conUser = kotlin.reflect.d0_2.h ?: return
        if (StringUtils.isEmpty(conUser.getUsername()) && !conUser.connectionState.isIdle()) {
            showToastDefault(Globals.languageManager.getString("error_not_signed_in"))
            return
        }

        // Validation
        val email = emailValue?.text.toString()
        // If the email check fails, an error is shown and the text is selected and focused for
        // correction. Nothing is sent.
        if (!io.valnetra.d_2.G(email)) {
            showToastDefault(Globals.languageManager.getString("error_invalid_email"))
            emailValue?.selectAll()
            emailValue?.requestFocus()
            return
        }

        // Set values
        AppUtils.hideKeyboardFromActivity(this)
        // Only digits are sent, so spaces, dashes and plus signs are stripped.
        val phone = phoneValue?.text.toString().replace(Regex("[^\\d]"), "")

        // Check if there is anything to save
        if ((savedEmail ?: "") == email && (savedPhone ?: "") == phone) {
            finish()
            return
        }

        // Show progress dialog
        saving = true
        showDialogWithMessage(Globals.languageManager.getString("private_info_saving"), null, null)

        // Execute the request
        val request = PinTask(presenter, email, phone)
        request.execute(Globals.uiRunnerProvider.get()) {
            // The screen closes once the request succeeds. On failure it stays open and says so.
            dismissDialogHolder()
            saving = false
            if (request.errorMessage != null) {
                uiManager.postToast(Globals.languageManager.getString("private_info_save_error"), null)
            } else {
                finish()
            }
        }
    }

    /**
     * Updates phone number validation controls.
     */
    fun updatePhoneVerification(verified: Boolean) {
        // Both verification views are hidden when there is no verification provider, no account,
        // or no verification is required for the account.
        val sender = phoneVerificationProvider.get()
        val account = accountSupplier.get().invoke()
        if (sender == null || account == null || !sender.isRequired(account)) {
            phoneVerified?.visibility = View.GONE
            verifyButton?.visibility = View.GONE
            return
        }
        phoneVerified?.visibility = View.VISIBLE
        if (verified) {
            phoneVerified?.text = strings.getString("private_info_phone_verified")
            verifyButton?.visibility = View.GONE
        } else {
            phoneVerified?.text = strings.getString("private_info_phone_not_verified")
            verifyButton?.text = strings.getString("private_info_phone_verify")
            verifyButton?.visibility = View.VISIBLE
        }
    }

    /**
     * Handles an event from the session layer.
     */
    override fun handleEvent(event: ChatItem) {
        super.handleEvent(event)
        when (event.type) {
            124 -> updatePhoneVerification(isPhoneVerified())
            183 -> {
                // On event type 183 the number is marked verified and the saved number is put
                // back. The setText call also fires the after-text-changed handler.
                phoneVerifiedFlag = true
                phoneValue?.setText(savedPhone)
                updatePhoneVerification(true)
            }
        }
    }

    companion object {
        @JvmField val REQUEST_NONE = 0
    }
}
