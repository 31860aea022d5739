/*
 * Loads translated string tables from JSON assets under "lng/", chooses one from the language
 * setting or the device locale, and builds status, toast, error, duration and size text from the
 * chosen table. parseLocale reads each file's header and registers its language ids through
 * addLocale into the sorted languages list. updateLocale matches a target against that list, and
 * under a lock loads the main table and an English fallback table, then notifies listeners.
 * getString reads those tables, and every text-building method goes through getString. When no
 * language setting is stored, the languages list must be filled before updateLocale runs, or
 * matching finds nothing and an empty locale is chosen.
 */
package com.seldezo.ui

import android.content.Context
import app.account.NameComparator
import app.callbacks.Callback
import app.inject.Provider2
import app.kotlin_result.AppUtils
import app.localization.LifecycleListener
import app.localization.LocalizedStrings
import app.localization.NamedItem
import app.chat.NoticeType
import app.text.StringHelper
import app.ui.AccountDomains
import app.ui.AppController
import app.ui.AppServices
import app.ui.CustomizationProvider
import app.ui.PowerManager
import app.ui.SignInManager
import app.util.CommonUtils
import com.google.android.material.sidesheet.a_2
import org.json.JSONArray
import org.json.JSONObject
import java.text.NumberFormat
import java.util.Formatter
import java.util.HashSet
import java.util.Locale

/**
 * appProvider supplies the name that replaces %appname% in getString, and connectionProvider is
 * asked whether the user is authenticated for the offline contact status. Both are cast at each
 * use, so they must yield an AppController and a SignInManager.
 */
class LocaleManager(
    @JvmField val context: Context,
    @JvmField val appProvider: Provider2<*>,
    @JvmField val connectionProvider: Provider2<*>
) : LocalizedStrings, localization.LanguageManager {

    /**
     * Registered language ids, kept in comparator order by addLocale so updateLocale can look them
     * up by position; addLocale refuses duplicate ids.
     */
    @JvmField val languages = ArrayList<PrefixSuffixPair>()
    /**
     * Read by getLanguages under a lock on this list, so any writer should take the same lock.
     */
    @JvmField val availableLocales = ArrayList<NamedDescription>()
    /**
     * Current language code, empty until updateLocale picks one; formatSeconds also builds its
     * Locale from it.
     */
    @JvmField var locale = ""
    /**
     * Main string table. It stays null until the first load, and while it is null getString
     * returns keys unchanged without trying the fallback.
     */
    @JvmField var localeStrings: JSONObject? = null
    /**
     * English table consulted for keys missing or empty in the main table; it is loaded at most
     * once and never replaced.
     */
    @JvmField var fallbackStrings: JSONObject? = null
    /**
     * A set, so adding the same listener twice keeps one entry and it is notified once per change.
     */
    @JvmField val listeners = HashSet<LifecycleListener>()

    /**
     * Posts a LocaleTask with mode 1 under the name "load locales"; the work runs wherever the
     * power manager executes posted tasks, not on this call.
     */
    override fun init() {
        (AppServices.powerManagerProvider.get() as PowerManager).postNamed(LocaleTask(this, 1), "load locales")
    }

    /**
     * Same as init but with mode 0 and the name "load locale".
     */
    override fun clearCache() {
        (AppServices.powerManagerProvider.get() as PowerManager).postNamed(LocaleTask(this, 0), "load locale")
    }

    override fun addListener(listener: LifecycleListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: LifecycleListener) {
        listeners.remove(listener)
    }

    /**
     * Resolves a key in three steps: the main table, then the fallback when the main value is
     * missing or empty, then the key itself. For example, getString("status_busy") returns
     * "status_busy" before any table is loaded.
     */
    override fun getString(key: String): String {
        var text: String? = ""
        val locale = localeStrings
        if (locale != null) {
            text = locale.optString(key, "")
            if (text.isNullOrEmpty()) {
                val fallback = fallbackStrings
                if (fallback != null) {
                    text = fallback.optString(key, "")
                }
            }
        }
        // An empty translation counts as missing, so a key mapped to "" shows the key rather than
        // blank text.
        if (text.isNullOrEmpty()) {
            return key
        }
        // Replaces every %appname% in turn; 9 is the length of that placeholder. For example,
        // "Welcome to %appname%" becomes "Welcome to " followed by the AppController username.
        while (true) {
            val index = text!!.indexOf("%appname%")
            if (index < 0) {
                break
            }
            text = text!!.substring(0, index) + (appProvider.get() as AppController).getUsername() + text!!.substring(index + 9)
        }
        return text
    }

    override fun getLanguageCode() = locale

    /**
     * Only "admin" and "mute" have names here; any other key gives null so the caller can fall
     * back to its own text.
     */
    override fun findLocalizedName(key: String): String? {
        return when (key) {
            "admin" -> getString("details_all_admins")
            "mute" -> getString("details_all_untrusted")
            else -> null
        }
    }

    /**
     * Copies under the list's lock, so callers get a snapshot that later changes do not affect.
     */
    override fun getLanguages(): Array<NamedItem> {
        synchronized(availableLocales) {
            return Array(availableLocales.size) { availableLocales[it] }
        }
    }

    /**
     * Attempts to add the locale stored in the file specified.
     */
    fun addLocale(locale: String, fileName: String?): Boolean {
        // Empty ids are rejected. Otherwise the comparator is created once and shared through
        // PrefixSuffixPair.comparator, so every lookup in updateLocale uses the same ordering.
        if (!StringHelper.isEmpty(locale)) {
            var formatter = PrefixSuffixPair.comparator
            if (formatter == null) {
                formatter = NameComparator(8)
                PrefixSuffixPair.comparator = formatter
            }
            val index = CommonUtils.lowerBoundIndex(formatter, locale, languages)
            // The returned index is treated as the insert position that keeps the list ordered. An
            // entry at that position that compares equal means the id is already registered, so
            // nothing is added and false is returned.
            if (index < 0 || index >= languages.size || formatter.compare(languages[index], locale) != 0) {
                languages.add(index, PrefixSuffixPair(locale, fileName))
                return true
            }
        }
        return false
    }

    /**
     * Only codes 2 to 5 have their own text; any other code, such as 0, 1 or 6, reads as offline.
     */
    override fun getStatusText(status: Int): String {
        return when (status) {
            2 -> getString("status_available")
            3 -> getString("status_busy")
            4 -> getString("status_away")
            5 -> getString("status_headphones")
            else -> getString("status_offline")
        }
    }

    /**
     * Returns null for types other than 0, 1, 3 and 4, and for type 0 when nothing applies and the
     * user is not authenticated.
     */
    override fun getContactStatusText(type: Int, status: Int, received: Boolean, approved: Boolean,
                                      trusted: Boolean, muted: Boolean, gagged: Boolean, unjoined: Boolean): String? {
        return when (type) {
            0 -> {
                // The checks run in a fixed priority: not joined (only while the controller
                // reports paused), awaiting authorization, untrusted, then the flags below. A
                // contact that is both gagged and muted therefore shows as gagged.
                if (unjoined && (AppServices.uiManagerProvider.get() as AppController).isPaused()) {
                    return getString("status_has_not_joined")
                }
                if (!received) {
                    return getString("status_awaiting_authorization")
                }
                if (!trusted) {
                    return getString("status_untrusted")
                }
                when {
                    gagged -> getString("status_gagged")
                    muted -> getString("status_muted")
                    !approved -> getString("status_not_in_contacts")
                    status == 1 -> getString("status_standby")
                    // Unlike getStatusText, status 5 here reads as available and 4 as busy rather
                    // than headphones and away.
                    status == 2 || status == 5 -> getString("status_available")
                    status == 3 || status == 4 -> getString("status_busy")
                    (connectionProvider.get() as SignInManager).isAuthenticated() -> getString("status_offline")
                    else -> null
                }
            }
            // Channel-like types are shown as not in contacts first; only after that does status 6
            // mean connecting, 2 online, and anything else disconnected.
            3, 1, 4 -> {
                if (!approved) {
                    return getString("status_not_in_contacts")
                }
                when (status) {
                    6 -> {
                        return getString("status_channel_connecting")
                    }
                    2 -> {
                        return getString("status_channel_online")
                    }
                    else -> {
                        return getString("status_channel_disconnected")
                    }
                }
            }
            else -> null
        }
    }

    /**
     * Turns a file name such as "pt_BR.json" into the code "pt-br", checks its form, reads the
     * header and registers the file's ids. It returns the display language with the file's base
     * name, or null after logging why.
     */
    fun parseLocale(fileName: String): NamedDescription? {
        if (StringHelper.isEmpty(fileName)) {
            return null
        }
        val name = CommonUtils.replace(fileName, ".json", "")
        val code = StringHelper.toLowerCase(name.trim()).replace('_', '-')
        var error: String? = "validation failed"
        try {
            // Accepts a two-letter code, or 4 to 7 characters with '-' at index 2. "en" and
            // "pt-br" pass; "eng" and "en-" fail.
            if (code.length == 2 || (code.length > 3 && code.length < 8 && code[2] == '-')) {
                var good = true
                // Every character except index 2 must be a lowercase letter, so digits or a second
                // dash, as in "zh-han2", fail.
                for (i in code.indices) {
                    if (i != 2 && (code[i] < 'a' || code[i] > 'z')) {
                        good = false
                        break
                    }
                }
                if (good) {
                    // A null header means the file has no "language_id" followed by ']', or the
                    // cut text did not parse.
                    val json = fetchLanguageHeader(fileName)
                    if (json == null) {
                        error = "bad json"
                    }
                    else {
                        val language = json.optString("language")
                        val id = json.opt("language_id")
                        // A header without a language name is not an exception, but error is
                        // cleared, so the log line below ends with "(null)".
                        if (StringHelper.isEmpty(language)) {
                            error = null
                        }
                        else {
                            var added = false
                            // The header id may be one string or an array of strings; each is
                            // registered separately, and added becomes true if any of them was
                            // new.
                            if (id != null) {
                                if (id is String) {
                                    added = added or addLocale(id.trim(), name)
                                }
                                else if (id is JSONArray) {
                                    for (i in 0 until id.length()) {
                                        added = added or addLocale(id.optString(i), name)
                                    }
                                }
                            }
                            // When no header id was new, either because none was given or all were
                            // duplicates, the file-name code is tried so the file can still be
                            // matched.
                            if (!added) {
                                addLocale(code, name)
                            }
                            // The description is returned even when every addLocale call was
                            // refused as a duplicate.
                            return NamedDescription(language, name)
                        }
                    }
                }
            }
        }
        catch (ex: Throwable) {
            // Any exception from reading or parsing ends here with a logged error and null, so one
            // bad file does not stop the others.
            AppServices.logger.logError("(LNG) Failed to add locale $code", ex)
            return null
        }
        AppServices.logger.error("(LNG) Failed to add locale $code ($error)")
        return null
    }

    /**
     * Returns null for an empty code, an unreadable asset or invalid JSON. updateLocale turns a
     * null main table into an empty object.
     */
    fun readLocaleJson(locale: String?): JSONObject? {
        if (!locale.isNullOrEmpty()) {
            try {
                val text = AssetReader.readText(context, 0, "lng/$locale.json")
                if (text != null) {
                    return JSONObject(text)
                }
            }
            catch (ex: Throwable) {
                // Leaving alone, falling through to return null
            }
        }
        return null
    }

    /**
     * Fetches language code and language name tags from a locale file.
     */
    fun fetchLanguageHeader(fileName: String): JSONObject? {
        try {
            var text = AssetReader.readText(context, 200, "lng/$fileName")
            if (text != null) {
                // indexLang must be above 0 because the key always follows at least the opening
                // brace. The +12 starts the ']' search just past the 11-letter key.
                val indexLang = text.indexOf("language_id")
                if (indexLang > 0) {
                    val indexEnd = text.indexOf(']', indexLang + 12)
                    if (indexEnd > 0) {
                        // Cuts the text just after the array's closing bracket and closes the
                        // object, so only the fields before and including "language_id" are
                        // parsed. This works only when "language" appears earlier in the file than
                        // "language_id".
                        text = text.substring(0, indexEnd + 1) + '}'
                        return JSONObject(text)
                    }
                }
            }
        }
        catch (ex: Throwable) {
            // Leaving alone, falling through to return null
        }
        return null
    }

    /**
     * Determine which language to use.
     */
    fun updateLocale() {
        // A stored language setting is used as it is, skipping all matching below.
        var targetLocale = AppServices.config.language.value as String? ?: ""
        synchronized(this) {
            if (StringHelper.isEmpty(targetLocale)) {
                // Fallback order for the device tag: an exact id, then its first two letters, then
                // "en". For example, "pt-PT" with only "pt" registered resolves through the
                // two-letter step.
                targetLocale = AppUtils.getLocaleTag() ?: ""
                var formatter = PrefixSuffixPair.comparator
                if (formatter == null) {
                    formatter = NameComparator(8)
                    PrefixSuffixPair.comparator = formatter
                }
                // Look for exact matches
                var temp = CommonUtils.lowerBoundIndex(formatter, targetLocale, languages)
                var exact: PrefixSuffixPair? = if (temp >= 0 && temp < languages.size && formatter.compare(languages[temp], targetLocale) == 0) {
                    languages[temp]
                }
                else {
                    null
                }
                // Language-only match
                if (exact == null && targetLocale.length > 2) {
                    val languageOnly = targetLocale.substring(0, 2)
                    temp = CommonUtils.lowerBoundIndex(formatter, languageOnly, languages)
                    if (temp >= 0 && temp < languages.size && formatter.compare(languages[temp], languageOnly) == 0) {
                        exact = languages[temp]
                        targetLocale = languageOnly
                    }
                }
                // English match
                if (exact == null && !targetLocale.equals("en", true)) {
                    targetLocale = "en"
                    temp = CommonUtils.lowerBoundIndex(formatter, targetLocale, languages)
                    if (temp >= 0 && temp < languages.size && formatter.compare(languages[temp], targetLocale) == 0) {
                        exact = languages[temp]
                    }
                }
                // The chosen code is the label of the matched entry, or empty when even "en" is
                // not registered.
                targetLocale = exact?.label ?: ""
            }
            // Check if there is anything to do
            if (locale == targetLocale) {
                return
            }
            // Clearing the table first means a failed load cannot leave the previous language's
            // strings in use under the new code.
            localeStrings = null
            locale = targetLocale
            AppServices.logger.info("(LNG) Loading locale $targetLocale")
            localeStrings = readLocaleJson(targetLocale)
            // The English table is read only once, and only when the target is not English; with
            // "en" selected, missing keys go straight to the key itself.
            if (fallbackStrings == null && "en" != targetLocale) {
                fallbackStrings = readLocaleJson("en")
            }
            // An empty object rather than null keeps getString's fallback path reachable, since
            // the fallback is consulted only when the main table is not null.
            if (localeStrings == null) {
                localeStrings = JSONObject()
            }
        }
        // Listeners are called outside the lock and only when the code actually changed, because
        // the early return above skips them.
        listeners.forEach(LifecycleListener::onLanguageChanged)
    }

    fun translateWithNames(key: String, channel: String?, moderator: String?, user: String?): String {
        // Null user, moderator or channel become empty strings. The placeholders are replaced in the order
        // user, moderator, channel.
        return CommonUtils.replace(CommonUtils.replace(CommonUtils.replace(getString(key), "%user%", user ?: ""), "%moderator%", moderator ?: ""), "%channel%", channel ?: "")
    }

    /**
     * Each branch fills %channel% with the channel or an empty string. Variants ending in
     * "_no_mod" or lacking "_by" are chosen when StringHelper reports the moderator empty, and
     * "_duration" or "_remaining" variants when duration is positive. Ordinals above 45 give an
     * empty string.
     */
    override fun getToastMessage(type: NoticeType, channel: String?, user: String?, moderator: String?, duration: Long): String {
        val ch = channel ?: ""
        // Indexed by the declaration order of NoticeType
        return when (type.ordinal) {
            0 -> getString("toast_direct_communication_prohibited")
            1 -> getString("toast_auto_busy_on")
            2 -> getString("toast_auto_busy_off")
            3 -> translateWithNames("toast_call_alert_failed", null, null, ch)
            4 -> translateWithNames("toast_send_image_failed", null, null, ch)
            5 -> CommonUtils.replace(getString("toast_channel_busy"), "%channel%", ch)
            6 -> CommonUtils.replace(getString("toast_channel_busy_translating"), "%channel%", ch)
            7 -> CommonUtils.replace(getString("toast_channel_full"), "%channel%", ch)
            8 -> CommonUtils.replace(getString("toast_channel_speeding"), "%channel%", ch)
            9 -> CommonUtils.replace(getString("toast_channel_readonly"), "%channel%", ch)
            // %remaining% and every %time% below use the same two-part form without "ago". For
            // example, 90,000 ms gives the minute and 30 seconds.
            10 -> CommonUtils.replace(CommonUtils.replace(getString("toast_channel_penalty"), "%channel%", ch), "%remaining%", formatElapsed(duration, 2, false, true, false))
            11 -> CommonUtils.replace(getString("toast_channel_no_recipient"), "%channel%", ch)
            12 -> CommonUtils.replace(getString("toast_channel_no_host"), "%channel%", ch)
            13 -> CommonUtils.replace(getString("toast_channel_empty"), "%channel%", ch)
            14 -> CommonUtils.replace(getString("toast_channel_closed"), "%channel%", ch)
            15 -> CommonUtils.replace(getString("toast_channel_empty_messages"), "%channel%", ch)
            16 -> if (duration > 0) CommonUtils.replace(translateWithNames("toast_channel_blocked_duration", ch, moderator, null), "%time%", formatElapsed(duration, 2, false, true, false))
                else translateWithNames("toast_channel_blocked", ch, moderator, null)
            17 -> if (duration > 0) {
                if (StringHelper.isEmpty(moderator)) CommonUtils.replace(translateWithNames("toast_channel_blocked_user_duration_no_mod", ch, moderator, user), "%time%", formatElapsed(duration, 2, false, true, false))
                else CommonUtils.replace(translateWithNames("toast_channel_blocked_user_duration", ch, moderator, user), "%time%", formatElapsed(duration, 2, false, true, false))
            } else if (StringHelper.isEmpty(moderator)) translateWithNames("toast_channel_blocked_user_no_mod", ch, moderator, user) else translateWithNames("toast_channel_blocked_user", ch, moderator, user)
            18 -> if (StringHelper.isEmpty(moderator)) translateWithNames("toast_channel_unblocked_user_no_mod", ch, moderator, user)
                else translateWithNames("toast_channel_unblocked_user", ch, moderator, user)
            19 -> if (StringHelper.isEmpty(moderator)) translateWithNames("toast_channel_add_mod", ch, moderator, null)
                else translateWithNames("toast_channel_add_mod_by", ch, moderator, null)
            20 -> if (StringHelper.isEmpty(moderator)) translateWithNames("toast_channel_add_mod_user", ch, moderator, user)
                else translateWithNames("toast_channel_add_mod_user_by", ch, moderator, user)
            21 -> translateWithNames("toast_channel_rem_mod", ch, moderator, null)
            22 -> if (StringHelper.isEmpty(moderator)) translateWithNames("toast_channel_rem_mod_user", ch, moderator, user)
                else translateWithNames("toast_channel_rem_mod_user_by", ch, moderator, user)
            23 -> if (StringHelper.isEmpty(moderator)) translateWithNames("toast_channel_add_admin", ch, moderator, null)
                else translateWithNames("toast_channel_add_admin_by", ch, moderator, null)
            24 -> if (StringHelper.isEmpty(moderator)) translateWithNames("toast_channel_add_admin_user", ch, moderator, user)
                else translateWithNames("toast_channel_add_admin_user_by", ch, moderator, user)
            25 -> translateWithNames("toast_channel_rem_admin", ch, moderator, null)
            26 -> if (StringHelper.isEmpty(moderator)) translateWithNames("toast_channel_rem_admin_user", ch, moderator, user)
                else translateWithNames("toast_channel_rem_admin_user_by", ch, moderator, user)
            27 -> if (StringHelper.isEmpty(moderator)) translateWithNames("toast_channel_add_trust_no_mod", ch, moderator, null)
                else translateWithNames("toast_channel_add_trust", ch, moderator, null)
            28 -> if (StringHelper.isEmpty(moderator)) translateWithNames("toast_channel_add_trust_user_no_mod", ch, moderator, user)
                else translateWithNames("toast_channel_add_trust_user", ch, moderator, user)
            29 -> translateWithNames("toast_channel_rem_trust_no_mod", ch, moderator, null)
            30 -> if (StringHelper.isEmpty(moderator)) translateWithNames("toast_channel_rem_trust_user_no_mod", ch, moderator, user)
                else translateWithNames("toast_channel_rem_trust_user", ch, moderator, user)
            31 -> if (duration > 0) CommonUtils.replace(translateWithNames("toast_channel_gagged_duration", ch, moderator, null), "%time%", formatElapsed(duration, 2, false, true, false))
                else translateWithNames("toast_channel_gagged", ch, moderator, null)
            32 -> if (duration > 0) {
                if (StringHelper.isEmpty(moderator)) CommonUtils.replace(translateWithNames("toast_channel_gagged_user_duration_no_mod", ch, moderator, user), "%time%", formatElapsed(duration, 2, false, true, false))
                else CommonUtils.replace(translateWithNames("toast_channel_gagged_user_duration", ch, moderator, user), "%time%", formatElapsed(duration, 2, false, true, false))
            } else if (StringHelper.isEmpty(moderator)) translateWithNames("toast_channel_gagged_user_no_mod", ch, moderator, user) else translateWithNames("toast_channel_gagged_user", ch, moderator, user)
            33 -> if (StringHelper.isEmpty(moderator)) translateWithNames("toast_channel_ungagged", ch, moderator, null)
                else translateWithNames("toast_channel_ungagged_by", ch, moderator, null)
            34 -> if (StringHelper.isEmpty(moderator)) translateWithNames("toast_channel_ungagged_user_no_mod", ch, moderator, user)
                else translateWithNames("toast_channel_ungagged_user", ch, moderator, user)
            35 -> translateWithNames("toast_channel_kicked", ch, moderator, null)
            36 -> if (StringHelper.isEmpty(moderator)) translateWithNames("toast_channel_kicked_user_no_mod", ch, moderator, user) else translateWithNames("toast_channel_kicked_user", ch, moderator, user)
            37 -> if (duration > 0) CommonUtils.replace(CommonUtils.replace(getString("toast_channel_blocked_remaining"), "%channel%", ch), "%time%", formatElapsed(duration, 2, false, true, false))
                else CommonUtils.replace(getString("toast_channel_blocked"), "%channel%", ch)
            38 -> if (duration > 0) CommonUtils.replace(CommonUtils.replace(getString("toast_channel_gagged_remaining"), "%channel%", ch), "%time%", formatElapsed(duration, 2, false, true, false))
                else CommonUtils.replace(getString("toast_channel_gagged"), "%channel%", ch)
            39 -> if (duration > 0) CommonUtils.replace(CommonUtils.replace(getString("toast_channel_gagged_images_remaining"), "%channel%", ch), "%time%", formatElapsed(duration, 2, false, true, false))
                else CommonUtils.replace(getString("toast_channel_gagged_images"), "%channel%", ch)
            40 -> CommonUtils.replace(getString("toast_channel_no_moderator"), "%channel%", ch)
            41 -> CommonUtils.replace(getString("toast_channel_cant_talk"), "%channel%", ch)
            42 -> CommonUtils.replace(getString("toast_channel_readonly_images"), "%channel%", ch)
            43 -> CommonUtils.replace(getString("toast_channel_cant_send_images"), "%channel%", ch)
            // The only branch that fills %user% directly rather than through translateWithNames.
            44 -> CommonUtils.replace(getString("toast_user_not_contact_user"), "%user%", user ?: "")
            45 -> getString("2fa_code_sent")
            else -> ""
        }
    }

    /**
     * Splits whole seconds into days, hours, minutes and seconds, then writes at most maxParts of
     * them, joined by non-breaking spaces. Two or more days show only the days. For example,
     * 65,000 ms with two parts gives the minute and 5 seconds; 90,061,000 ms gives 1 day and 1
     * hour.
     */
    override fun formatElapsed(millis: Long, maxParts: Int, ago: Boolean, skipZeroSeconds: Boolean, rounded: Boolean): String {
        val totalSeconds = millis / 1000L
        val days = totalSeconds / 24L / 3600L
        val secondsOfDay = totalSeconds - 86400L * days
        var hours = secondsOfDay / 3600L
        val secondsOfHour = secondsOfDay - 3600L * hours
        val minutes = secondsOfHour / 60L
        val seconds = secondsOfHour - 60L * minutes
        var partsShown = 0
        var addedNow = false
        // In rounded mode, 30 minutes or more adds an hour and minutes are never written. For
        // example, 5,400,000 ms gives 2 hours.
        if (rounded && minutes >= 30L) { hours++ }
        val text = StringBuilder()
        if (days > 0) {
            partsShown++
            text.append(days.toString())
            if (days == 1L) text.append(getString("time_day")) else text.append(getString("time_days"))
        }
        // partsShown goes up after each step whenever the text is not empty, even if that step
        // added nothing. This is why 1 day 1 hour 1 minute stops after the hour when two parts are
        // allowed.
        if (days < 2 && partsShown < maxParts) {
            if (hours > 0) {
                if (!text.isEmpty()) text.append("\u00A0")
                text.append(hours.toString())
                if (hours == 1L) text.append(getString("time_hour")) else text.append(getString("time_hours"))
            }
            if (text.isNotEmpty()) partsShown++
            if (partsShown < maxParts && !rounded && minutes > 0L) {
                if (!text.isEmpty()) text.append("\u00A0")
                text.append(minutes.toString())
                if (minutes == 1L) text.append(getString("time_minute")) else text.append(getString("time_minutes"))
            }
            if (text.isNotEmpty()) partsShown++
            if (text.isEmpty() || (partsShown < maxParts && (!skipZeroSeconds || seconds > 0L))) {
                // Zero or negative input leaves every part empty, so the text is the "now" string,
                // which never gets "ago" appended.
                if (text.isEmpty() && seconds <= 0L) {
                    text.append(getString("time_now"))
                    addedNow = true
                }
                else {
                    if (!text.isEmpty()) text.append("\u00A0")
                    text.append(seconds.toString())
                    if (seconds == 1L) text.append(getString("time_second")) else text.append(getString("time_seconds"))
                }
            }
        }
        // Skip "ago" if we added "now"
        if (ago && !addedNow && text.isNotEmpty()) {
            // A plain space, not a non-breaking one, separates the "ago" string.
            text.append(" ").append(getString("time_ago"))
        }
        return text.toString()
    }

    /**
     * A single part with "ago". For example, 3,700,000 ms gives 1 hour followed by the "ago"
     * string, and the 1 minute 40 seconds are dropped.
     */
    fun formatElapsed(millis: Long) = formatElapsed(millis, 1, true, true, false)

    override fun formatRelativeTime(millis: Long, ago: Boolean): String {
        return formatElapsed(millis, 2, ago, true, false)
    }

    /**
     * A span of time in up to two parts, without "ago": the length of a call, or how long ago a
     * step of the recents list was. For example, 65,000 ms gives the minute and the 5 seconds.
     */
    override fun formatDateTime(ms: Long): String = formatElapsed(ms, 2, false, true, false)

    /**
     * Puts the two-part span into every %time% of the "time_left" string.
     */
    override fun formatTime(millis: Long): String {
        return getString("time_left").replace("%time%", formatElapsed(millis, 2, false, true, false))
    }

    /**
     * Only the first set bit in the order 2, 1, 4, 8, 0x10 is reported. For example, flags 6 gives
     * the too-long message. Flags of 0 give an empty string.
     */
    override fun getPasswordMessage(flags: Int, serverDetails: AccountDomains?): String {
        when {
            flags and 2 != 0 -> return getString("error_password_too_long").replace("%value%", 255.toString())
            // The too-short value comes from the passed details, or from the current customization
            // when they are null.
            flags and 1 != 0 -> return getString("error_password_too_short")
                .replace("%value%", (serverDetails ?: (AppServices.customizationsProvider.get() as CustomizationProvider).getCustomization()).getAltFlags().toString())
            flags and 4 != 0 -> return getString("error_password_missing_non_alpha")
            flags and 8 != 0 -> return getString("error_password_missing_number")
            flags and 0x10 != 0 -> return getString("error_password_missing_upper_lower")
        }
        return ""
    }

    /**
     * Negative codes give null. Codes without a case, such as 4 or 15, give the unknown-error
     * text.
     */
    override fun getErrorMessage(error: Int, domains: AccountDomains?): CharSequence? {
        if (error < 0) {
            return null
        }
        // Resolved before the switch, so the customization is fetched even for codes that never
        // use it.
        val details = domains ?: (AppServices.customizationsProvider.get() as CustomizationProvider).getCustomization()
        return when (error) {
            0 -> ClickableTextHelper.clickifyLink(getString("error_sign_in_unavailable"), getString("menu_open_browser"), Callback.getSignInHelpUrl())
            1, 2 -> getString("error_invalid_credentials")
            3 -> getString("error_duplicate_username")
            7, 8 -> ClickableTextHelper.clickifyLink(getString("error_sign_in_error"), getString("menu_open_browser"), Callback.getSignInHelpUrl())
            9, 10, 11 -> getString("error_supernode_unavailable")
            12 -> getString("error_kicked")
            13 -> {
                // When getAltRef is null, the text is linked with a null label and link.
                val updateUrl = details.getAltRef()
                val link = updateUrl?.let { a_2.D(it, "error_update", "") }
                ClickableTextHelper.clickifyLink(getString("error_update"), updateUrl, link)
            }
            14 -> getString("create_channel_duplicate")
            16 -> getString("error_sign_in_busy")
            17 -> getString("error_no_connection")
            18 -> getString("error_license_problem")
            19 -> getString("error_license_expired")
            20 -> getString("error_network_deleted")
            21 -> getString("error_network_suspended")
            23 -> getString("error_account_creation_exceeded")
            24 -> getString("error_invalid_username_character")
            25 -> getString("error_daily_account_creation_exceeded")
            26 -> getString("error_short_username")
            28 -> getString("error_empty_username")
            29 -> getString("error_empty_password")
            30 -> getString("error_empty_network")
            31 -> getString("error_invalid_network")
            32 -> {
                val link = a_2.D("https://app.example/tos.htm", "error_banned", "")
                ClickableTextHelper.clickifyLink(getString("error_banned"), getString("profile_tos"), link)
            }
            33 -> {
                // A null alternate label leaves the link null.
                val link = details.getAltLabel()?.let { a_2.D(it, "error_brute_force", "") }
                ClickableTextHelper.clickifyLink(getString("error_brute_force"), getString("login_forgot_password"), link)
            }
            34 -> ClickableTextHelper.clickifyLink(getString("error_sign_in_hotspot_auth"), getString("menu_open_browser"), Callback.getSignInHelpUrl())
            35 -> getString("error_tls_error")
            37 -> getString("error_invalid_email")
            39 -> getString("error_bad_connection")
            40 -> getString("create_channel_no_verified_phone")
            42 -> getString("error_device_id_mismatch")
            43 -> getString("error_invalid_channel_name_or_description_character")
            44 -> getString("error_full_name_not_provided")
            45 -> getString("emergency_button_click_toast")
            46 -> getString("error_photo_not_provided")
            47 -> getString("2fa_code_needed")
            48 -> getString("2fa_code_invalid")
            49 -> getString("inactive_account")
            50 -> getString("error_revoked_token")
            54 -> getString("error_inappropriate_term_user")
            55 -> getString("error_inappropriate_term_channel")
            else -> getString("error_unknown")
        }
    }
    /**
     * Shows seconds with one decimal place under 10,000 ms and none from then on. For example,
     * 2,500 gives 2.5 with the plural word and 12,345 gives 12.
     */
    override fun formatCompactDuration(millis: Long): String {
        val text = StringBuilder()
        val nf = NumberFormat.getInstance()
        nf.maximumFractionDigits = if (millis < 10000) 1 else 0
        nf.minimumFractionDigits = 0
        val milliseconds = millis / 1000.0
        var singular = true
        // Singular only when the tenths count is exactly 10. For example, 1,000 and 1,040 both
        // give 1 with the singular word.
        if ((milliseconds * 10).toInt() != 10) {
            singular = false
        }
        text.append(nf.format(milliseconds)).append('\u00A0').append(if (singular) getString("seconds_long_singular") else (getString("seconds_long_plural")))
        return text.toString()
    }

    /**
     * The format is applied with a Locale built from the current code, which is empty before any
     * locale is chosen.
     */
    override fun formatSeconds(value: Int, format: String): String {
        val text = StringBuilder()
        // Only exactly 1 is singular; 0 and negative values take the plural word.
        val plural = if (value == 1) false else true
        Formatter(text, Locale(locale)).format(format, value)
        text.append('\u00A0').append(if (!plural) getString("seconds_long_singular") else (getString("seconds_long_plural")))
        return text.toString()
    }

    /**
     * Uses binary thresholds of 1024, and digits fixes both minimum and maximum decimals. For
     * example, 1536 with 1 digit gives 1.5 followed by the "size_kb" string.
     */
    override fun formatFileSize(value: Long, digits: Int): String {
        val size: Double
        val unit: String
        when {
            value >= 1024 * 1024 * 1024 -> {
                size = value.toDouble() / 1024.0 / 1024.0 / 1024.0
                unit = getString("size_gb")
            }
            value >= 1024 * 1024 -> {
                size = value.toDouble() / 1024.0 / 1024.0
                unit = getString("size_mb")
            }
            value >= 1024 -> {
                size = value / 1024.0
                unit = getString("size_kb")
            }
            else -> {
                size = value.toDouble()
                unit = getString("size_byte")
            }
        }
        // Number formatting follows the default locale, not the chosen language code.
        val nf = NumberFormat.getNumberInstance()
        nf.minimumFractionDigits = digits
        nf.maximumFractionDigits = digits
        return "${nf.format(size)} $unit"
    }
    /**
     * Prints the raw millisecond count, grouped by the default number format, followed by the
     * "milliseconds" string. For example, 1500 gives 1,500 in an English default locale.
     */
    override fun formatDate(millis: Long): String {
        return "${NumberFormat.getInstance().format(millis)}\u00A0${getString("milliseconds")}"
    }
}
