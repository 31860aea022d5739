/*
 * Lets the user edit the call-setup, per-network keep-alive and TCP-only, TLS and analytics
 * options held in the ConfigStore, and saves them only when the screen finishes. onCreate finds
 * every control and fills the texts and spinner rows through onAppBarShown. It then loads each
 * option with reset set, while a type-100 broadcast reloads the options without reset so unsaved
 * edits stay. bindCheckBox and bindSpinner share one rule: an option whose isDefault() is true is
 * shown locked, with its current value, disabled and marked by an icon, and onPause never writes
 * it back. onPause writes the unlocked options and posts a task when a network option differs from
 * what was in force.
 */
package com.seldezo.ui

import app.analytics.AnalyticsSink
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.Spinner
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import app.callbacks.Callback
import app.chat.ChatItem
import app.dispatch2.ConfigEntry
import app.dispatch2.ConfigStore
import app.imagecache.StatusColor
import app.resources.Layouts
import app.resources.ViewIds
import app.session.ClientActionTask
import app.ui.AppServices
import app.ui.LayoutIds
import com.google.android.material.sidesheet.a_2
import kotlin.reflect.d0_2

open class AdvancedSettingsActivity : SeldezoActivity() {

    /**
     * Every control is null until onCreate finds it; code after onCreate's null check reads them
     * with !!.
     */
    var asyncCheckBox: CheckBox? = null
    var presetupCheckBox: CheckBox? = null
    /** The option that is enabled only while async is checked: presetup. */
    val dependentOption: CheckBox get() = presetupCheckBox!!

    var keepAliveMobileSpinner: Spinner? = null
    var keepAliveWifiSpinner: Spinner? = null
    var keepAliveMobileTitle: TextView? = null
    var keepAliveWifiTitle: TextView? = null
    var tcpOnlyMobileCheckBox: CheckBox? = null
    var tcpOnlyWifiCheckBox: CheckBox? = null
    var tlsCheckBox: CheckBox? = null

    var disableAnalyticsCheckBox: CheckBox? = null

    companion object {
        /**
         * Keep-alive choices in seconds, one per spinner row; the 0..7 ranges in onPause and
         * bindSpinner rely on exactly these eight entries.
         */
        val KEEP_ALIVE_OPTIONS = intArrayOf(30, 50, 80, 110, 140, 230, 290, 590)
    }

    /**
     * Set at the start of onCreate; bindCheckBox and bindSpinner do nothing, and onPause saves
     * nothing, while it is null.
     */
    var configStore: ConfigStore? = null

    override fun onAppBarShown() {
        val languageManager = AppServices.languageManager
        setTitle(languageManager.getString("options_advanced_settings"))
        findViewById<TextView>(ViewIds.call_setup_title).setText(languageManager.getString("call_setup_title"))
        findViewById<TextView>(ViewIds.call_setup_desc).setText(languageManager.getString("call_setup_desc"))
        asyncCheckBox!!.setText(languageManager.getString("call_setup_asynchronous"))
        presetupCheckBox!!.setText(languageManager.getString("call_setup_presetup"))
        findViewById<TextView>(ViewIds.advanced_networking_mobile_title).setText(languageManager.getString("advanced_networking_title_mobile"))
        keepAliveMobileTitle!!.setText(languageManager.getString("advanced_keep_alive_title"))
        tcpOnlyMobileCheckBox!!.setText(languageManager.getString("advanced_tcp_only"))
        findViewById<TextView>(ViewIds.advanced_networking_wifi_title).setText(languageManager.getString("advanced_networking_title_wifi"))
        keepAliveWifiTitle!!.setText(languageManager.getString("advanced_keep_alive_title"))
        tcpOnlyWifiCheckBox!!.setText(languageManager.getString("advanced_tcp_only"))
        findViewById<TextView>(ViewIds.advanced_security_title).setText(languageManager.getString("advanced_security_title"))
        tlsCheckBox!!.setText(languageManager.getString("advanced_tls"))
        findViewById<TextView>(ViewIds.advanced_privacy_title).setText(languageManager.getString("advanced_privacy_title"))
        disableAnalyticsCheckBox!!.setText(languageManager.getString("advanced_analytics"))

        // Rebuilding the rows with new localized text keeps each spinner's current selection.
        setupKeepAliveSpinner(keepAliveMobileSpinner!!)
        setupKeepAliveSpinner(keepAliveWifiSpinner!!)
    }

    override fun onBroadcastEvent(e: ChatItem) {
        super.onBroadcastEvent(e)
        when (e.type) {
            // Reloads without reset: an unlocked control that is enabled keeps what the user set,
            // while a locked or disabled one takes the stored value.
            100 -> {
                val config = AppServices.config
                // Presetup depends on async's checked state; if binding async on the next line
                // changes that state, the listener from onCreate rebinds presetup.
                bindCheckBox(false, presetupCheckBox!!, config.getPresetupEnabled(), asyncCheckBox)
                bindCheckBox(false, asyncCheckBox!!, config.getAsynchronousEnabled(), null)
                bindCheckBox(false, tcpOnlyMobileCheckBox!!, config.getUseOnlyTcp(), null)
                bindSpinner(false, keepAliveMobileSpinner!!, keepAliveMobileTitle!!, config.keepAliveMobile())
                bindCheckBox(false, tcpOnlyWifiCheckBox!!, config.getUseOnlyTcpWiFi(), null)
                bindSpinner(false, keepAliveWifiSpinner!!, keepAliveWifiTitle!!, config.keepAliveWifi())
                bindCheckBox(false, tlsCheckBox!!, config.getDisableTls(), null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = AppServices.config
        configStore = config
        // A layout that fails to inflate logs the error and closes the screen before any control
        // is looked up.
        try {
            setContentView(Layouts.activity_advanced_settings)
        } catch (ex: Throwable) {
            val logger = AppServices.logger
            logger.logError("Can't start the advanced settings activity", ex)
            finish()
            return
        }

        asyncCheckBox = findViewById(ViewIds.call_setup_asynchronous)
        presetupCheckBox = findViewById(ViewIds.call_setup_presetup)

        keepAliveMobileTitle = findViewById(ViewIds.advanced_keep_alive_mobile_title)
        keepAliveMobileSpinner = findViewById(ViewIds.advanced_keep_alive_mobile)
        tcpOnlyMobileCheckBox = findViewById(ViewIds.advanced_tcp_only_mobile)
        keepAliveWifiTitle = findViewById(ViewIds.advanced_keep_alive_wifi_title)
        keepAliveWifiSpinner = findViewById(ViewIds.advanced_keep_alive_wifi)
        tcpOnlyWifiCheckBox = findViewById(ViewIds.advanced_tcp_only_wifi)

        tlsCheckBox = findViewById(ViewIds.advanced_tls)

        disableAnalyticsCheckBox = findViewById(ViewIds.advanced_disable_analytics)

        // Any missing control finishes the activity, so all code after this check may unwrap the
        // controls.
        if (
            (asyncCheckBox == null) ||
            (presetupCheckBox == null) ||
            (keepAliveMobileTitle == null) ||
            (keepAliveMobileSpinner == null) ||
            (tcpOnlyMobileCheckBox == null) ||
            (keepAliveWifiTitle == null) ||
            (keepAliveWifiSpinner == null) ||
            (tcpOnlyWifiCheckBox == null) ||
            (tlsCheckBox == null) ||
            (disableAnalyticsCheckBox == null)
        ) {
            val logger = AppServices.logger
            logger.error("Can't start the advanced settings activity (can't find a control)")
            finish()
            return
        }

        // Each time async is toggled, presetup is rebound with reset, so it is enabled only while
        // async is checked and presetup is unlocked.
        val onCheckedChangeListener = CompoundButton.OnCheckedChangeListener {
                compoundButton, _ ->
            if (compoundButton == asyncCheckBox) {
                bindCheckBox(true, presetupCheckBox!!, AppServices.config.getPresetupEnabled(), asyncCheckBox)
            }
        }
        // Attached before the bind calls below, so if binding async changes its checked state,
        // presetup is rebound against the new state.
        asyncCheckBox?.setOnCheckedChangeListener(onCheckedChangeListener)

        // Runs before the bind calls so that the spinners already hold their eight rows when
        // bindSpinner selects one.
        onAppBarShown()

        // Presetup is bound first and reads async's state as it is at that moment; the listener
        // corrects it if async then changes.
        bindCheckBox(true, presetupCheckBox!!, config.getPresetupEnabled(), asyncCheckBox)
        bindCheckBox(true, asyncCheckBox!!, config.getAsynchronousEnabled(), null)
        bindCheckBox(true, tcpOnlyMobileCheckBox!!, config.getUseOnlyTcp(), null)
        bindSpinner(true, keepAliveMobileSpinner!!, keepAliveMobileTitle!!, config.keepAliveMobile())
        bindCheckBox(true, tcpOnlyWifiCheckBox!!, config.getUseOnlyTcpWiFi(), null)
        bindSpinner(true, keepAliveWifiSpinner!!, keepAliveWifiTitle!!, config.keepAliveWifi())
        bindCheckBox(true, tlsCheckBox!!, config.getDisableTls(), null)
        bindCheckBox(true, disableAnalyticsCheckBox!!, config.getDisableAnalytics(), null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        // A pause that does not end the screen saves nothing; settings are written only while the
        // activity is finishing.
        if (!isFinishing) {
            return
        }

        // If d0_2.h or the stored config is null, the edits are dropped.
        val session = d0_2.h ?: return
        val config = configStore ?: return

        val async = config.getAsynchronousEnabled()
        if (!async.isDefault()) {
            async.value = asyncCheckBox!!.isChecked
        }
        val presetup = config.getPresetupEnabled()
        if (!presetup.isDefault()) {
            presetup.value = presetupCheckBox!!.isChecked
        }
        // This is checked after both writes, so it sees the new values; unless async and presetup
        // are both on, onCallSetupChanged is called.
        if (!(async.value && presetup.value)) {
            session.callManager.onCallSetupChanged()
        }

        var networkSettingsChanged = false

        val spinnerTimeout = config.keepAliveMobile()
        if (!spinnerTimeout.isDefault()) {
            // Starts from the keep-alive in force, in milliseconds, and a valid row replaces it.
            // For example, row 2 gives 80 * 1000 = 80000, which is flagged as a change if
            // Callback.keepAliveMobileMs was 50000, and 80 is stored. With no valid row, the
            // current timeout is stored again and nothing is flagged.
            var timeout = Callback.keepAliveMobileMs
            val ix = keepAliveMobileSpinner!!.selectedItemPosition
            if (ix in 0..7) {
                timeout = KEEP_ALIVE_OPTIONS[ix] * 1000
            }
            if (timeout != Callback.keepAliveMobileMs) {
                networkSettingsChanged = true
            }
            spinnerTimeout.value = timeout / 1000
        }

        val tcpOnlyMobile = config.getUseOnlyTcp()
        if (!tcpOnlyMobile.isDefault()) {
            val isChecked = tcpOnlyMobileCheckBox!!.isChecked
            // Compared before the write, so only a box that differs from the stored value counts
            // as a network change.
            if (isChecked != tcpOnlyMobile.value) {
                networkSettingsChanged = true
            }
            tcpOnlyMobile.value = isChecked
        }

        val spinnerWiFiTimeout = config.keepAliveWifi()
        if (!spinnerWiFiTimeout.isDefault()) {
            // Same steps as for mobile, measured against Callback.keepAliveWifiMs.
            var timeout = Callback.keepAliveWifiMs
            val ix = keepAliveWifiSpinner!!.selectedItemPosition
            if (ix in 0..7) {
                timeout = KEEP_ALIVE_OPTIONS[ix] * 1000
            }
            if (timeout != Callback.keepAliveWifiMs) {
                networkSettingsChanged = true
            }
            spinnerWiFiTimeout.value = timeout / 1000
        }

        val tcpOnlyWifi = config.getUseOnlyTcpWiFi()
        if (!tcpOnlyWifi.isDefault()) {
            val isChecked = tcpOnlyWifiCheckBox!!.isChecked
            if (isChecked != tcpOnlyWifi.value) {
                networkSettingsChanged = true
            }
            tcpOnlyWifi.value = isChecked
        }

        // getDisableTls exposes the stored disableTls flag inverted, so its value is "TLS on".
        val tlsOption = config.getDisableTls()
        val isTlsChecked = tlsCheckBox!!.isChecked
        // A locked TLS option is never written; an unlocked one is written and flagged only when
        // the box differs from its local value.
        if (!tlsOption.isDefault() && (isTlsChecked != tlsOption.getLocalValue())) {
            tlsOption.value = isTlsChecked
            networkSettingsChanged = true
        }

        val disableAnalytics = config.getDisableAnalytics()
        // Analytics is written only when unlocked, and it never triggers the network update.
        if (!disableAnalytics.isDefault()) {
            disableAnalytics.value = disableAnalyticsCheckBox!!.isChecked
        }

        // One task covers all network changes; call-setup or analytics changes on their own do not
        // post it.
        if (networkSettingsChanged) {
            session.postTask(ClientActionTask(23, session))
        }
    }

    override fun onResume() {
        super.onResume()
        val analyticsProvider = AppServices.analyticsProvider
        // The screen is reported on every resume, not only on creation.
        val analytics = analyticsProvider.get() as AnalyticsSink
        analytics.trackScreen("AdvancedSettings")
    }

    fun setupKeepAliveSpinner(spinner: Spinner) {
        // The position is read before the new adapter replaces the rows and restored afterwards,
        // so relabeling keeps the chosen row.
        val ix = spinner.selectedItemPosition
        val languageManager = AppServices.languageManager
        val spinnerAdapter = ArrayAdapter<String>(this, LayoutIds.spinner_view_item)
        spinnerAdapter.setDropDownViewResource(LayoutIds.spinner_drop_item)
        spinner.adapter = spinnerAdapter
        for (item in KEEP_ALIVE_OPTIONS) {
            // Rows follow the KEEP_ALIVE_OPTIONS order, so a row index equals an option index;
            // seconds are passed in as milliseconds.
            spinnerAdapter.add(languageManager.formatCompactDuration(item * 1000L))
        }
        spinner.setSelection(ix)
    }

    fun bindCheckBox(reset: Boolean, checkBox: CheckBox, option: ConfigEntry<Boolean>, dependsOn: CheckBox?) {
        if (configStore == null) {
            return
        }
        // The box is enabled only when its controlling box, if any, is checked and the option is
        // unlocked.
        var enabled = true
        if ((dependsOn != null) && !dependsOn.isChecked) {
            enabled = false
        }
        if (enabled) {
            enabled = !option.isDefault()
        }
        // A locked option always shows its current value. An unlocked one shows its local value on
        // reset or while the box is disabled; otherwise the user's unsaved choice stays.
        if (option.isDefault()) {
            checkBox.isChecked = option.getCurrentValue()
        } else if (reset || !checkBox.isEnabled) {
            checkBox.isChecked = option.getLocalValue()
        }
        var drawable: Drawable? = null
        if (option.isDefault()) {
            val size = checkBox.textSize.toInt()
            val colors = checkBox.textColors
            // The lock icon is sized to the text and tinted with the text colors.
            val icon = a_2.q("ic_locked", StatusColor.WHITE, size, 0, true)
            if (icon != null) {
                if (colors != null) {
                    DrawableCompat.setTintList(icon, colors)
                }
                // Pads the icon by a quarter of its width on each side: a 40-pixel icon gets 10 on
                // each side and bounds 60 wide.
                val offset = icon.intrinsicWidth / 4
                drawable = InsetDrawable(icon, offset, 0, offset, 0)
                drawable.setBounds(0, 0, offset * 2 + icon.intrinsicWidth, icon.intrinsicHeight)
            }
        }
        // An unlocked option passes null, which clears a lock icon shown earlier.
        checkBox.setCompoundDrawables(null, null, drawable, null)
        checkBox.isEnabled = enabled
    }

    fun bindSpinner(reset: Boolean, spinner: Spinner, titleView: TextView, option: ConfigEntry<Int>) {
        if (configStore == null) {
            return
        }
        val enabled = !option.isDefault()
        // A locked value, a reset or a disabled spinner takes the stored value; an enabled spinner
        // after a broadcast keeps the user's row.
        if (option.isDefault() || reset || !spinner.isEnabled) {
            val value = option.value
            var ix = -1
            // Picks the first option not shorter than the stored seconds: 100 selects row 3 (110),
            // 80 selects row 2, and a value above 590 leaves ix at -1.
            for (i in 0..7) {
                if (KEEP_ALIVE_OPTIONS[i] >= value) {
                    ix = i
                    break
                }
            }
            spinner.setSelection(ix)
        }
        spinner.isEnabled = enabled
        // The title dims with the spinner and carries the lock icon for it.
        titleView.isEnabled = enabled
        var drawable: Drawable? = null
        if (option.isDefault()) {
            val size = titleView.textSize.toInt()
            val colors = titleView.textColors
            val icon = a_2.q("ic_locked", StatusColor.WHITE, size, 0, true)
            if (icon != null) {
                if (colors != null) {
                    DrawableCompat.setTintList(icon, colors)
                }
                val offset = icon.intrinsicWidth / 4
                drawable = InsetDrawable(icon, offset, 0, offset, 0)
                drawable.setBounds(0, 0, offset * 2 + icon.intrinsicWidth, icon.intrinsicHeight)
            }
        }
        titleView.setCompoundDrawables(null, null, drawable, null)
    }
}
