/*
 * Serves several unrelated roles, depending on which constructor built it and what target holds.
 * The Storage methods forward to an n_2 target and return false, 0, an empty array or an empty
 * string when target is null. syncNews treats target as NewsBotParts and stores fetched news in
 * the media and image stores. The permission callbacks and postToUi treat target as an activity,
 * and toString formats by kind. Each role casts target, so calling a method meant for another role
 * throws ClassCastException.
 */
package com.seldezo.ui

import accounts.AccountState
import analytics.Analytics
import app.analytics.MutableEvent
import analytics.AnalyticsEventTask
import analytics.AnalyticsManager
import android.support.v4.media.n_2
import com.seldezo.ui.dispatch.DispatchCallHistoryActivity
import app.contacts.ContactRepository
import app.ui.PermissionsListener
import app.ui.KeyValueStore
import app.ui.PlaybackBridge
import app.messages2.NewsReloadTask
import language.LanguageManager
import news.NewsImageEntry
import news.NewsItemComparator
import news.NewsMediaEntry
import news.NewsRequest
import newsclient.NewsApi
import newsfeed.NewsStatusListener
import newsstore.NewsImageStore
import newsstore.NewsMediaStore
import app.clock.Strings
import utils.DateUtils
import utils.PathUtils
import utils.Storage
import java.util.UUID

class WrappedStorage(var kind: Int, var flag: Boolean, var target: Any?) : Storage, PermissionsListener {

    /** The target under the name that the news bot and the channel search read it by. */
    val owner: Any? get() = target

    constructor(target: Any?, kind: Int) : this(kind, false, target)

    /**
     * Builds the storage only when the check on url returns false, appending a missing trailing
     * slash so that base becomes base/. Otherwise target stays null and every storage call returns
     * its empty value.
     */
    constructor(url: String) : this(2, true, null) {
        if (!io.valnetra.d_2.p(url)) {
            val path = if (!url.endsWith("/")) "$url/" else url
            val storage = n_2(16)
            target = storage
            storage.i = path
        }
    }

    constructor() : this(1, false, null)

    constructor(flag: Boolean, activity: DispatchCallHistoryActivity) : this(4, flag, activity)

    override fun exists(path: String): Boolean {
        val storage = target as n_2?
        if (storage != null) {
            return storage.a(path)
        }
        return false
    }

    override fun length(path: String): Long {
        val storage = target as n_2?
        if (storage != null) {
            return storage.b(path)
        }
        return 0L
    }

    override fun rename(source: String, destination: String): Boolean {
        val storage = target as n_2?
        if (storage != null) {
            return storage.c(source, destination)
        }
        return false
    }

    /**
     * Only sets the target's field j to null; target stays set, so isOpen keeps returning true.
     */
    override fun close() {
        val storage = target as n_2?
        if (storage != null) {
            storage.j = null
        }
    }

    /**
     * Requires target to be NewsBotParts. The last-checked time is stored under a key that
     * includes name, so each name keeps its own checkpoint.
     */
    fun syncNews() {
        val source = target as com.google.android.material.search.NewsBotParts
        val name = source.n as String
        val prefKey = "last_checked_news_timestamp" + name
        val prefs = source.c as KeyValueStore
        val storedTime = prefs.getString(prefKey)
        // A missing or non-numeric stored value sends a null previous time.
        val prevTime: Long? = if (storedTime != null) storedTime.toLongOrNull() else null
        val accountState = source.m as AccountState?
        val enabled: Boolean? = if (accountState != null) accountState.isEnabled() else null
        // With no account or a disabled one, network is zc and role is null. An enabled account
        // gets zw, and its role is admin or user depending on isMaster.
        val network = if (enabled == true) "zw" else "zc"
        val role = if ((if (accountState != null) accountState.isEnabled() else null) == true) {
            if ((source.f as ContactRepository).isMaster()) "admin" else "user"
        } else {
            null
        }
        val language = (source.i as LanguageManager).currentLanguage()
        val platform = source.l as String
        val tags = source.o as Set<*>?
        val joinedTags = io.valnetra.d_2.w(if (tags != null) tags.joinToString(",") else null) as String
        val locale = source.k as String
        val request = NewsRequest(language, network, role, locale, platform, prevTime, joinedTags)
        // A null fetch result returns before any preference is written.
        val result = (source.b as NewsApi).fetch(request) ?: return

        // Saves result.timestamp as the new checkpoint and the checked name, then reports that
        // name to the listener.
        prefs.putString(Strings.concat("last_checked_news_timestamp", name), result.timestamp.toString())
        val checkedNameKey = "last_checked_name" + name
        val checkedName = result.checkedName
        prefs.putString(checkedNameKey, checkedName.toString())
        val checkedNameText = checkedName.toString()
        (source.a as NewsStatusListener).onNewsChecked(checkedNameText)

        val timeFormat = DateUtils.iSODateFormatterWithoutFraction
        // Items get consecutive timestamps so their stored order follows the sorted order.
        var itemTime = System.currentTimeMillis() - result.items.size
        val addedIds = HashSet<Long>()
        // Example: three items read at a clock of 1000 ms get 997, 998 and 999, in sorted order.
        for (item in result.sortedWith(NewsItemComparator())) {
            val time = item.time
            val mediaUrl = item.mediaUrl
            val imageUrl = item.imageUrl
            // The type is 0 when there is a media URL, 1 for an image URL only and 99 for neither;
            // it is part of the key.
            val itemType = if (mediaUrl != null && mediaUrl.length != 0) {
                0
            } else if (imageUrl != null && imageUrl.length != 0) {
                1
            } else {
                99
            }
            val id = item.id
            val bytes = ("news_item_" + time + "_" + id + "_" + itemType).toByteArray(Charsets.UTF_8)
            // nameUUIDFromBytes is deterministic, so the same time, id and type give the same key
            // on every sync.
            val customKey = UUID.nameUUIDFromBytes(bytes).toString()
            var itemAdded: Boolean
            if (mediaUrl != null && mediaUrl.length != 0) {
                itemAdded = (source.g as NewsMediaStore).add(NewsMediaEntry(item, customKey, itemTime))
            } else {
                itemAdded = false
            }
            // The image store is tried only when there is no media URL or the media store returned
            // false; items with neither URL are never stored.
            if (!itemAdded && imageUrl != null && imageUrl.length != 0) {
                itemAdded = (source.h as NewsImageStore).add(
                    NewsImageEntry(item.channel, imageUrl.toString(), customKey, item.time, itemTime, item.id)
                )
            }
            if (itemAdded) {
                addedIds.add(id)
            }
            itemTime += 1L
        }

        // The HashSet reports each id once even when several items share it, and only when an
        // analytics manager is present.
        for (itemId in addedIds) {
            val analytics: Analytics? = source.e as AnalyticsManager?
            if (analytics != null) {
                val event = MutableEvent("news_received", 0)
                event.addProperty("id", itemId)
                analytics.post(AnalyticsEventTask(event, 5))
            }
        }

        (source.d as PlaybackBridge).postToUi(NewsReloadTask(this, 1))
    }

    override fun list(): Array<String> {
        val storage = target as n_2?
        if (storage != null) {
            return storage.e()
        }
        return arrayOf()
    }

    override fun writeFile(path: String, data: ByteArray): Boolean {
        val storage = target as n_2?
        if (storage != null) {
            return storage.f(path, data)
        }
        return false
    }

    override fun writeFiles(path: String, data: Array<ByteArray>): Boolean {
        val storage = target as n_2?
        if (storage != null) {
            return storage.g(path, data)
        }
        return false
    }

    override fun getPath(): String {
        val storage = target as n_2?
        if (storage != null) {
            return storage.i as String
        }
        return ""
    }

    override fun resolvePath(args: String): String {
        val storage = target as n_2?
        if (storage != null) {
            return PathUtils.combine(storage.i as String, args)
        }
        return ""
    }

    /**
     * Both permission callbacks share one handler.
     */
    override fun onPermissionsUpdated(granted: Set<String>, denied: Set<String>) = onPermissionsResult(granted, denied)

    override fun onPermissionsResult(granted: Set<*>, denied: Set<*>) {
        // flag comes from the activity constructor. Only when it is set, the activity is active
        // and a required permission is missing is the missing-permission handler called.
        if (flag) {
            val history = target as DispatchCallHistoryActivity
            if (history.isActive()) {
                if (!history.permissions.hasRequired()) {
                    history.handleMissingPermissions()
                }
            }
        }
    }

    fun postToUi(pe: WrappedStorage) {
        val activity = target as FindChannelActivity
        // Posts nothing while the activity has no search request.
        if (activity.searchRequest == null) {
            return
        }
        activity.runOnUiThread(DeferredRunnable(7, this, pe))
    }

    /**
     * Open means only that target is non-null, whatever open or close calls have happened.
     */
    override fun isOpen(): Boolean {
        return (target as n_2?) != null
    }

    override fun isEnabled(): Boolean {
        return flag
    }

    /**
     * Each call runs create before open.
     */
    override fun open() {
        val storage = target as n_2?
        if (storage != null) {
            storage.create()
            storage.open()
        }
    }

    /**
     * Kind 3 gives Applink(x) or Unclassified(x), or the bare label when target is null. Kind 6
     * gives FALL_THROUGH when flag is set, else target.toString(), which is null for a null
     * target. Other kinds use Any.toString.
     */
    override fun toString(): String {
        return when (kind) {
            3 -> {
                val label = if (flag) "Applink" else "Unclassified"
                val value = target as String?
                if (value != null) "$label($value)" else label
            }
            6 -> if (flag) "FALL_THROUGH" else target.toString()
            else -> super.toString()
        }
    }
}
