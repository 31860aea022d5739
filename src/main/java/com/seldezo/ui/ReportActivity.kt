/*
 * Lets the signed-in account report a user, a channel, or a user inside a channel, for one of
 * three reasons. onCreate maps the type extra to one of three constants and closes when a name
 * that type needs is missing or the app is not ready. Otherwise it binds three reason buttons,
 * each of which calls sendReport with its own code. sendReport turns the code into a reason string
 * and shows progress. For non-anonymous accounts it passes the reported contact or channel to the
 * contacts handler, then hands the type, names and reason to the sender. Injection runs once, from
 * the context-available listener registered in init.
 */
package com.seldezo.ui

import app.analytics.AnalyticsSink
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import com.airbnb.lottie.model.animatable.g
import dagger.hilt.android.AndroidEntryPoint
import app.photo.ImageUtils
import app.resources.Layouts
import app.resources.ViewIds
import app.ui.AppServices
import app.core3.ParseUtils

@AndroidEntryPoint
class ReportActivity : SeldezoActivity() {
    /**
     * Set on the first injectIfNeeded call, so later calls leave the injected fields as they are.
     */
    private var injected = false
    /**
     * Holds one of the three TYPE constants and stays a user report unless the intent says
     * otherwise.
     */
    private var reportType = TYPE_USER
    @JvmField
    var userName: String? = null
    private var channelName: String? = null
    private var displayName: String? = null
    private lateinit var informationView: TextView
    private lateinit var sexButton: Button
    private lateinit var hateButton: Button
    private lateinit var spamButton: Button
    /** The contact actions of the signed-in account (the injector's receiverRegistry). */
    private val contactsHandler get() = receiverRegistry

    /**
     * Registered at construction, so injection runs as soon as the activity's context is
     * available.
     */
    init {
        addOnContextAvailableListener { injectIfNeeded() }
    }

    override fun injectIfNeeded() {
        if (injected) {
            return
        }
        injected = true

        (generatedComponent() as ReportActivityInjector)
            .injectReportActivity(this)
    }


    /**
     * The title puts targetName in place of %name%. Only a user-in-channel report labels the third
     * button as blocking; channel and user reports label it spam.
     */
    override fun refreshTitles() {
        val languageManager = AppServices.languageManager
        if (reportType == TYPE_CHANNEL) {
            setTitle(ParseUtils.replaceAll(languageManager.getString("report_channel_title"), "%name%", targetName))
            informationView.text = languageManager.getString("report_channel_information")
        } else {
            setTitle(ParseUtils.replaceAll(languageManager.getString("report_user_title"), "%name%", targetName))
            informationView.text = languageManager.getString("report_user_information")
        }
        if (reportType == TYPE_CHANNEL || reportType == TYPE_USER) {
            spamButton.text = languageManager.getString("report_spam")
        } else {
            spamButton.text = languageManager.getString("report_user_blocking")
        }
        sexButton.text = languageManager.getString("report_sex")
        hateButton.text = languageManager.getString("report_hate")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.activity_report_user)
        val intent = intent
        val typeString = intent.getStringExtra("type")
        // Matching ignores case, so Channel and CHANNEL_USER are accepted; a missing or unknown
        // value, such as group, falls back to a user report.
        reportType = (if (typeString != null) {
            if (typeString.equals("channel", ignoreCase = true)) {
                TYPE_CHANNEL
            } else if (typeString.equals("channel_user", ignoreCase = true)) {
                TYPE_CHANNEL_USER
            } else {
                TYPE_USER
            }
        } else {
            TYPE_USER
        })
        userName = intent.getStringExtra("user")
        channelName = intent.getStringExtra("channel")
        displayName = intent.getStringExtra("displayName")
        // Channel and user-in-channel reports need a channel name, and user and user-in-channel
        // reports need a user name, so a user-in-channel report closes unless both are given.
        if (ImageUtils.isEmpty(channelName) && (reportType == TYPE_CHANNEL || reportType == TYPE_CHANNEL_USER)) {
            finish()
            return
        }
        if (ImageUtils.isEmpty(userName) && (reportType == TYPE_USER || reportType == TYPE_CHANNEL_USER)) {
            finish()
            return
        }
        // When this is null the activity closes, logging that the app is still initializing. Views
        // are not bound yet, so refreshTitles must not run.
        if (kotlin.reflect.d0_2.h == null) {
            logger.error("(REPORT) App is still initializing, closing")
            finish()
            return
        }
        informationView = findViewById(ViewIds.report_information) as TextView
        sexButton = findViewById(ViewIds.report_sex) as Button
        hateButton = findViewById(ViewIds.report_hate) as Button
        spamButton = findViewById(ViewIds.report_spam) as Button
        // Codes 1, 2 and 3 go to sendReport, which maps them to a reason.
        sexButton.setOnClickListener { sendReport(1) }
        hateButton.setOnClickListener { sendReport(2) }
        spamButton.setOnClickListener { sendReport(3) }
        // The button column is made as wide as profilePictureSize.
        ViewUtils.setViewWidth(findViewById(ViewIds.report_buttons), profilePictureSize)
        refreshTitles()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return false
    }

    override fun onResume() {
        super.onResume()
        // Channel reports log as ReportChannel; both user kinds log as ReportUser.
        if (reportType == TYPE_CHANNEL) {
            (AppServices.analyticsProvider.get() as AnalyticsSink).onNameChanged("ReportChannel")
        } else {
            (AppServices.analyticsProvider.get() as AnalyticsSink).onNameChanged("ReportUser")
        }
    }

    /**
     * Returns displayName unless d_2.p gives true for it; in that case it falls back to the user
     * name for both user kinds and to the channel name for channels.
     */
    val targetName: String?
        get() {
            if (!io.valnetra.d_2.p(displayName)) {
                return displayName
            }
            return when (reportType) {
                TYPE_USER, TYPE_CHANNEL_USER -> userName
                TYPE_CHANNEL -> channelName
                else -> null
            }
        }

    fun sendReport(report: Int) {
        // Without a signed-in account nothing happens, not even the progress display.
        val account = currentAccountProvider.get().invoke() ?: return
        val anonymous = account.isAnonymous()
        // The reason comes from the index that a returns for the button code; any index outside 0
        // to 2 returns before progress is shown.
        val reason = when (com.airbnb.lottie.d0_2.a(report)) {
            0 -> "sex_userpic"
            1 -> "hate"
            2 -> "spam"
            else -> null
        }
        if (reason == null) {
            return
        }
        val languageManager = AppServices.languageManager
        showProgress(languageManager.getString("report_sending"), null, null)

        val sender: g = ActivityFailureCallback(this@ReportActivity, account, 1)
        // Each branch first passes the reported contact or channel to the contacts handler for
        // non-anonymous accounts. It then calls S1 with the type, the user and channel names run
        // through customizeText (null where the type has no such name) and the reason.
        if (reportType == TYPE_USER) {
            // A user missing from the account's contacts is still reported; only the handler call
            // is skipped.
            val contact = account.getContacts().findUserByName(userName)
            if (!anonymous && contact != null) {
                contactsHandler.handleReportedContact(contact)
            }
            sender.S1(TYPE_USER, ReportActivity.customizeText(userName), null, reason, null)
        } else if (reportType == TYPE_CHANNEL) {
            if (!anonymous) {
                val channel = channelName
                if (channel != null) {
                    contactsHandler.handleReportedChannel(channel)
                }
            }
            sender.S1(TYPE_CHANNEL, null, ReportActivity.customizeText(channelName), reason, null)
        } else if (reportType == TYPE_CHANNEL_USER) {
            val contact = account.getContacts().findUserByName(userName)
            if (!anonymous && contact != null) {
                contactsHandler.handleReportedContact(contact)
            }
            sender.S1(TYPE_CHANNEL_USER, ReportActivity.customizeText(userName), ReportActivity.customizeText(channelName), reason, null)
        }
    }

    companion object {
        /**
         * Distinct values that are compared throughout the activity and passed as the report type
         * to the sender.
         */
        private const val TYPE_USER = 10001
        private const val TYPE_CHANNEL = 10002
        private const val TYPE_CHANNEL_USER = 10003

        /** Read by the Java callbacks before they use an instance, so that the class is set up. */
        @JvmField
        val classInitToken = TYPE_USER

        @JvmStatic
        fun customizeText(value: String?): String {
            // A null value becomes an empty string before normalizeAltValue runs.
            return AppServices.customizationsProvider.get().getCustomization().normalizeAltValue(value ?: "")
        }
    }
}
