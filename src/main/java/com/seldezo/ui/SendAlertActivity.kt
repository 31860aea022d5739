/*
 * Lets the user type a short text alert for one contact, found from the "com.seldezo.id" extra,
 * and send it through the injected ServiceClient. onCreate binds the views and looks up the
 * contact, and closes the screen if either step fails. updateAlertView then sets the title and
 * info text by contact type. For types 1 and 3 it also refills the two-item scope spinner. The
 * options menu gets its single send item in onPrepareOptionsMenu, and that item calls sendAlert.
 * The sending flag, set in sendAlert, stops a second send from starting and disables the controls.
 */
package com.seldezo.ui

import android.os.Bundle
import android.text.InputFilter
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import app.account2.ButtonType
import app.account3.AccountSupplier
import app.analytics.KeyedAnalyticsSink
import app.channel.Channel
import app.contacts.ContactDetails
import app.contacts.Contact
import app.contacts.Group2
import app.core3.ParseUtils
import app.clock.IntentUtils
import app.inject.Provider2
import app.lint.LintSuppression
import app.logging.AppUtils
import app.messages.ServiceClient
import app.qr.QrCodeView
import app.resources.Layouts
import app.resources.StyleIds
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.LayoutIds
import app.ui.PlaybackBridge
import app.ui.ContactNameFormatter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Screen for composing a text alert to the contact named by the "com.seldezo.id" extra. Contacts of
 * type 1 or 3 also get a spinner with two delivery scopes.
 */
@AndroidEntryPoint
@LintSuppression("Registered")
open class SendAlertActivity : SeldezoActivity() {
    /**
     * Inflated in onCreate and disabled by sendAlert once a send starts.
     */
    var rootView: View? = null
    var typeInfoView: TextView? = null
    var alertInfoView: TextView? = null
    var typeSpinner: Spinner? = null
    var dataEdit: EditText? = null
    var contact: Contact? = null
    /**
     * Set to true by sendAlert after its checks pass. While it is true, sendAlert returns at once
     * and updateAlertView shows the sending dialog again.
     */
    @JvmField var sending = false

    /** The send item of the options menu; disabled while an alert is sent. */
    var sendButton: MenuItem? = null

    /**
     * Its get() result is cast to ServiceClient in sendAlert.
     */
    @Inject
    lateinit var provMessageSender: Provider2<*>

    /**
     * Its get() result is cast to PlaybackBridge in setSending to post a delayed task.
     */
    @Inject
    lateinit var provHandler: Provider2<*>

    /**
     * Rebuilds the title, the info text and the spinner from the current contact. It does nothing
     * until both the contact and the text field exist, or while the screen is inactive or
     * finishing.
     */
    fun updateAlertView() {
        val c = contact
        val d = dataEdit
        if (c == null || d == null || !isActive() || isFinishing) {
            return
        }

        val type = c?.type ?: -1
        val language = AppServices.languageManager
        var title: String? = null
        var info: String? = null

        if (type == 1 || type == 3) {
            title = language.getString("alert_channel")
            info = language.getString("alert_channel_info")
        } else if (type == 4) {
            title = language.getString("alert_adhoc")
            info = language.getString("alert_adhoc_info")
        } else if (type == 0) {
            title = language.getString("alert_user")
            info = language.getString("alert_user_info")
        }

        // Types other than 0, 1, 3 and 4 leave title and info null, so the title is cleared and
        // the info text becomes empty.
        setTitle(title)

        if (type == 1 || type == 3) {
            this.typeInfoView?.setText(language.getString("alert_channel_type"))
            // The adapter is still null on the first call from onCreate, so only later calls
            // rebuild the spinner, keeping the user's current choice.
            val adapter = this.typeSpinner?.getAdapter()
            if (adapter != null) {
                this.setupTypeSpinner(this.typeSpinner?.getSelectedItemPosition() ?: 0)
            }
        }

        val textStyleId = if (IntentUtils.isDarkTheme(this)) StyleIds.TextStyle_White_Link else StyleIds.TextStyle_Black_Link
        // Replaces %name% in the info text with the name from the ttsActive formatter, styled with
        // the theme's link style.
        val text = ListViewAdapters.styledReplace(this, info ?: "", "%name%", (ttsActive.get() as ContactNameFormatter).getSafeContactName(c), textStyleId)
        alertInfoView?.setText(text)
        if (sending) {
            val language2 = AppServices.languageManager
            this.showDialogWithMessage(language2.getString("feedback_sending"), null, null)
        }
        // Forces onPrepareOptionsMenu to run again, so the send item is recreated.
        supportInvalidateOptionsMenu()
    }

    /**
     * Any failure while binding the views or finding the contact is logged, and the screen
     * finishes before the later setup runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with setTimerPaused(true) in onDestroy.
        setTimerPaused(false)

        try {
            this.rootView = getLayoutInflater().inflate(Layouts.activity_send_alert, null)
            this.setContentView(this.rootView)

            this.typeInfoView = this.rootView?.findViewById(ViewIds.type_info)
            this.typeSpinner = this.rootView?.findViewById(ViewIds.type)
            this.alertInfoView = this.rootView?.findViewById(ViewIds.alert_info)
            this.dataEdit = this.rootView?.findViewById(ViewIds.data)
            val typeInfoView = this.typeInfoView
            val typeSpinner = this.typeSpinner
            val alertInfoView = this.alertInfoView
            val dataView = this.dataEdit
            if (typeInfoView == null || typeSpinner == null || alertInfoView == null || dataView == null) {
                throw Exception("no controls")
            }

            val name = this.getIntent().getStringExtra("com.seldezo.id")
            // A null account yields a null contact, which is then reported as "no id".
            val account = (this.settingsProvider.get() as AccountSupplier).invoke()
            this.contact = account?.contactRepository?.findContactById(name)
            if (this.contact == null) {
                throw Exception("no id")
            }
        } catch (t: Throwable) {
            AppUtils.logError("Can't start user alert activity", t)
            this.finish()
            return
        }

        val c = this.contact
        val type = c?.type ?: -1
        // The type label and the spinner are shown only when the contact reports isChannel().
        val showTypeSelector = c?.isChannel() == true
        this.typeInfoView?.setVisibility(if (showTypeSelector) View.VISIBLE else View.GONE)
        this.typeSpinner?.setVisibility(if (showTypeSelector) View.VISIBLE else View.GONE)
        // Runs before setupTypeSpinner, so this first call skips the spinner and the spinner then
        // starts at item 0.
        this.updateAlertView()
        if (showTypeSelector) {
            this.setupTypeSpinner(0)
        }
        // Limits the alert text to 140 characters.
        this.dataEdit?.setFilters(arrayOf(InputFilter.LengthFilter(140)))
        this.dataEdit?.setOnEditorActionListener(ActivityEditorActionListener(this, 6))
        this.dataEdit?.requestFocus()
    }

    override fun onDestroy() {
        super.onDestroy()
        this.setTimerPaused(true)
    }

    /**
     * Adds no items here; the send item is added each time in onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.getItemId()
        // Up navigation closes the screen. The send item starts sendAlert. Any other item returns
        // false and is left to default handling.
        if (itemId == android.R.id.home) {
            finish()
            return true
        }
        if (itemId == ViewIds.menu_send) {
            this.sendAlert()
            return true
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        app.kotlin_result.AppUtils.hideKeyboardFromActivity(this)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Clearing first means each pass ends with exactly one send item instead of piling up
        // duplicates.
        menu.clear()
        val menuId = ViewIds.menu_send
        val language = AppServices.languageManager
        val caption = language.getString("button_send")
        val menuItem = menu.add(Menu.NONE, menuId, 0, caption)
        menuItem.setShowAsAction(6)
        // Keeps the newest item so that sendAlert can disable the one on screen.
        sendButton = menuItem
        this.configureActionBarItem(menuItem, true, "ic_send")
        return true
    }

    override fun onResume() {
        super.onResume()

        // A null contact means onCreate has already finished the screen, so no screen view is
        // tracked.
        if (this.contact != null) {
            val sslactics = AppServices.analyticsProvider.get() as KeyedAnalyticsSink
            sslactics.trackScreen("AlertMessage")
            this.findViewById<View>(ViewIds.data).requestFocus()
        }
    }

    /**
     * Installs a fresh adapter on each call. Item 0 is "connected" and item 1 is "all", and each
     * item's info text depends on whether the account is at work. A selection outside 0..1 falls
     * back to 0; for example, -1 or 2 selects item 0.
     */
    fun setupTypeSpinner(selected: Int) {
        val adapter = TwoLineAdapter(this, LayoutIds.spinner_view_item)
        adapter.setDropDownViewResource(LayoutIds.spinner_drop_item)
        this.typeSpinner?.setAdapter(adapter)

        val language = AppServices.languageManager
        val account = (this.settingsProvider.get() as AccountSupplier).invoke()
        val isWork = account?.isAtWork() == true

        val title1 = language.getString("alert_channel_type_connected")
        val info1 = language.getString(if (isWork) "alert_channel_type_connected_info_atwork" else "alert_channel_type_connected_info")
        adapter.addItem(title1, info1)

        val title2 = language.getString("alert_channel_type_all")
        val info2 = language.getString(if (isWork) "alert_channel_type_all_info_atwork" else "alert_channel_type_all_info")
        adapter.addItem(title2, info2)

        val index = if (selected < 0 || selected >= 2) 0 else selected
        this.typeSpinner?.setSelection(index)
    }

    fun sendAlert() {
        val c = this.contact
        val dataView = this.dataEdit
        if (c == null || dataView == null || this.sending || !this.isActive() || this.isFinishing) {
            return
        }

        var data = dataView.getText().toString()
        // Collapses the whitespace; a null result is treated as empty text.
        data = ParseUtils.publicCollapseWhitespace(data) ?: ""
        val type = c.type

        val channel = if (c is Channel) c.dispatchTarget else null
        // True only for a Channel contact whose dispatch target exists and has no active calls.
        val useOtt = channel != null && !channel.hasActiveCalls()

        if (data.isEmpty()) {
            val language = AppServices.languageManager
            // Empty text is refused with a toast for types 1, 3 and 4. Type 0 and other types go
            // on with the empty string.
            if (type == 1 || type == 4 || type == 3) {
                val msg = language.getString("alert_channel_empty")
                this.showToastDefault(msg)
                return
            }
        }

        // The flag is set before any other step, so taps that arrive meanwhile return early.
        sending = true
        this.setSending(true)
        this.rootView?.setEnabled(false)
        sendButton?.isEnabled = false
        app.kotlin_result.AppUtils.hideKeyboardFromActivity(this)
        // The same options object is passed to both send calls below.
        val options = QrCodeView(type, useOtt, 1, this)

        val messageSender = this.provMessageSender.get() as ServiceClient

        if (type == 1 || type == 3 || type == 4) {
            // Types 1, 3 and 4 are sent as Group2, and the cast throws for a contact that is not
            // one.
            val contact2 = this.contact as Group2
            // Gives -1 when there is no spinner. For example, type 3 with item 0 or no spinner
            // gets scope 1, and type 4 always gets scope 3.
            val selectedItemPosition = this.typeSpinner?.getSelectedItemPosition() ?: -1

            // Ad hoc groups and the second spinner item ("all") use scope 3, otherwise 1
            val limit = if (this.contact?.type == 4 || selectedItemPosition == 1) 3 else 1
            messageSender.sendChannelMessage(contact2, data, limit, options, ButtonType.Screen)
        } else if (type == 0) {
            // Any type other than 0, 1, 3 and 4 sends nothing.
            messageSender.sendUserAlert(c as ContactDetails, data, options, true)
        }
    }

    /** Whether a send result may still touch this screen: it is active and not finishing. */
    fun canHandleResult(): Boolean = isActive() && !isFinishing

    /**
     * true posts UiTaskRunnable2(this, 23) to run after 250 ms. false shows the "alert_sending"
     * dialog right away.
     */
    fun setSending(isSending: Boolean) {
        if (isSending) {
            val handler = this.provHandler.get() as PlaybackBridge
            handler.postDelayed(UiTaskRunnable2(this, 23), 250)
        } else {
            val language = AppServices.languageManager
            this.showDialogWithMessage(language.getString("alert_sending"), null, null)
        }
    }
}
