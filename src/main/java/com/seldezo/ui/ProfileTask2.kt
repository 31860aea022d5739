/*
 * Carries out one of ProfileActivity's numbered screen actions on each run, reading and changing
 * the activity's fields and views directly. Several codes only queue another ProfileTask2 on the
 * UI thread: 5 leads to 20, 6 to 17, 21 to 24, and 22 to 25, which reaches the final branch. Most
 * branches check isActive first, so a queued task does nothing once the screen is no longer
 * active. Codes 10 and 16 build option lists from cached data and open a multi-choice dialog whose
 * choices come back through ProfileCallback kinds 1 and 0.
 */
package com.seldezo.ui

import android.content.Intent
import android.view.View
import app.account.CacheKey
import app.account.Channel
import app.account.LanguageRegistry
import app.account.RefCountedSource
import app.account.SortComparator
import app.account.StringPair
import app.clock.IntentUtils
import app.core3.ParseUtils
import app.log.AppUtils
import app.photo.ImageUtils
import app.profile2.SourceLabels
import app.resources.Dimens
import app.ui.AppServices
import java.util.Collections

/** Runs one of the profile screen's deferred actions, chosen by [action]. */
class ProfileTask2(val activity: ProfileActivity, val action: Int) : Runnable {
    /**
     * Any code not listed, 25 included, falls to the final branch, which shows the
     * delete_channel_error toast.
     */
    override fun run() {
        when (action) {
            0 -> {
                activity.refreshChannelState()
            }
            1 -> {
                // The flag is cleared before the activity check, so only the first run after a
                // contact load refreshes the screen, and an inactive screen skips that refresh for
                // good.
                if (activity.contactLoading) {
                    activity.contactLoading = false
                    if (activity.isActive()) {
                        activity.updateFrameVisibility(false)
                        activity.refreshMenu()
                        activity.updateFields(true)
                        activity.updateUserActions()
                        activity.updateContactRequestActions()
                    }
                }
            }
            2 -> {
                // Codes 2 and 4 behave the same: the fields refresh only once the scroll view
                // exists.
                if (activity.isActive() && activity.scrollView != null) {
                    activity.updateFields(false)
                }
            }
            3 -> {
                activity.updateFrameVisibility(false)
            }
            4 -> {
                if (activity.isActive() && activity.scrollView != null) {
                    activity.updateFields(false)
                }
            }
            5 -> {
                // Queues code 20, which marks the phone as verified and calls editOrSave on the UI
                // thread.
                activity.runOnUiThread(ProfileTask2(activity, 20))
            }
            6 -> {
                // Queues code 17, which calls finishSave(40, true) if the screen is still active.
                activity.runOnUiThread(ProfileTask2(activity, 17))
            }
            7 -> {
                val collapseButton = activity.collapseButton
                // The scroll runs only while the collapsible section is visible, and the !!
                // requires scrollView to be set whenever collapseButton is.
                if (collapseButton != null && activity.collapseView.getVisibility() == View.VISIBLE) {
                    activity.scrollView!!.smoothScrollTo(0, collapseButton.getTop())
                }
            }
            8 -> {
                // The section is hidden and the show-more text updated only when it is not already
                // gone, so repeated runs change nothing.
                if (activity.collapseButton != null && activity.collapseView.getVisibility() != View.GONE) {
                    activity.collapseView.setVisibility(View.GONE)
                    activity.updateShowMoreText()
                }
            }
            9 -> {
                if (activity.isActive()) {
                    activity.showStatus(AppServices.languageManager.getString("profile_category_loading"))
                }
            }
            10 -> {
                if (activity.isActive()) {
                    // The status dialog is dismissed only when its key is the category-loading
                    // one, so any other status stays on screen.
                    if ("profile_category_loading" == activity.statusKey) {
                        activity.dismissDialogHolder()
                    }
                    activity.updateFields(false)
                    val profile = activity.editedProfile
                    // The category dialog is offered only for a Channel profile that is not being
                    // saved.
                    if (profile is Channel && !activity.saving) {
                        val languageManager = AppServices.languageManager
                        val cachedCategories = SourceLabels.cachedCategories
                        var allCategories: ArrayList<*>? = null
                        if (cachedCategories != null) {
                            allCategories = cachedCategories.items
                            // An empty cached list is treated as missing, so no dialog opens
                            // without known categories.
                            if (allCategories!!.isEmpty()) {
                                allCategories = null
                            }
                        }
                        if (allCategories != null) {
                            val categories = profile.categories
                            // The known list is locked while it is read, so its size cannot change
                            // between sizing the result array and filling it.
                            val names = synchronized(allCategories) {
                                // Categories of the channel that the known list lacks go first.
                                var selected: ArrayList<String?>? = null
                                if (categories != null) {
                                    for (category in categories) {
                                        var found = false
                                        var i = 0
                                        while (i < allCategories.size && !found) {
                                            val pair = allCategories[i] as StringPair
                                            // Matching ignores case, and a null on either side is
                                            // compared as an empty string. Example: channel
                                            // categories [Music, Gaming] and known [gaming, news]
                                            // give unknown [Music] and names [Music, gaming,
                                            // news].
                                            found = ParseUtils.compareCharsIgnoreCase(category ?: "", pair.first ?: "") == 0
                                            i++
                                        }
                                        if (!found) {
                                            if (selected == null) {
                                                selected = ArrayList()
                                            }
                                            selected.add(category)
                                        }
                                    }
                                }
                                // Array length is the number of unmatched channel categories plus
                                // every known category, so both loops below fill it exactly.
                                val result = arrayOfNulls<String>((selected?.size ?: 0) + allCategories.size)
                                var index = 0
                                if (selected != null) {
                                    for (item in selected) {
                                        result[index] = item
                                        index++
                                    }
                                }
                                for (i in 0 until allCategories.size) {
                                    result[index] = (allCategories[i] as StringPair).first
                                    index++
                                }
                                result
                            }
                            // The channel's own categories are passed as the preselected values,
                            // and ProfileCallback kind 1 receives the result.
                            activity.showMultiChoiceDialog(
                                names,
                                categories,
                                3,
                                languageManager.getString("profile_channel_categories_title"),
                                ProfileCallback(activity, 1)
                            )
                        }
                    }
                }
            }
            11 -> {
                if (activity.isActive()) {
                    val layoutParams = activity.pictureWrapper.getLayoutParams()
                    if (layoutParams != null) {
                        // Side length is the smallest of the picture dimension and the scroll
                        // view's width and height. Example: a 400 px dimension in a 360 by 640
                        // view gives 360 by 360, because width is then copied from height.
                        layoutParams.height = Math.min(
                            ViewUtils.getAppDimensionPixels(Dimens.profile_picture_size),
                            Math.min(activity.scrollView!!.getWidth(), activity.scrollView!!.getHeight())
                        )
                        layoutParams.width = layoutParams.height
                    }
                    activity.pictureWrapper.requestLayout()
                    activity.scrollView!!.requestLayout()
                    // Set after the layout request; the scroll view is made visible here only when
                    // no saved state exists.
                    activity.restored = true
                    if (activity.savedState == null) {
                        val scroll = activity.scrollView
                        if (scroll != null) {
                            scroll.setVisibility(View.VISIBLE)
                        }
                    }
                }
            }
            12 -> {
                activity.resetEditState()
                activity.refreshMenu()
                activity.updateFields(true)
            }
            13 -> {
                if (activity.isActive() && activity.editedProfile != null) {
                    // Wraps the decoded new image as a ref-counted source labelled "new profile
                    // picture".
                    val refCountedSource = RefCountedSource(
                        io.michaelrocks.libphonenumber.android.metadata.source.a_2(
                            ImageUtils.decodeDrawable(activity, activity.largeImageBytes),
                            9
                        ),
                        "new profile picture",
                        0L
                    )
                    // A reference is held across setOnlyTileIcon and released right after, so the
                    // source stays acquired for the whole call.
                    refCountedSource.acquireRef()
                    activity.pictureView.setOnlyTileIcon(refCountedSource, null)
                    refCountedSource.releaseRef()
                    AppUtils.logInfo("(PROFILE) Processed new image")
                }
            }
            14 -> {
                val view = activity.nameEdit
                if (view != null) {
                    view.requestFocus()
                }
            }
            15 -> {
                if (activity.isActive()) {
                    // Code 16 dismisses the status dialog only when statusKey equals this same
                    // key.
                    activity.showStatus("profile_languages_loading")
                }
            }
            16 -> {
                if (activity.isActive()) {
                    if ("profile_languages_loading" == activity.statusKey) {
                        activity.dismissDialogHolder()
                    }
                    activity.updateFields(false)
                    if (activity.editedProfile != null && !activity.saving) {
                        val languageManager = AppServices.languageManager
                        val cachedSettings = SourceLabels.cachedSettings
                        val languages: MutableList<CacheKey>
                        if (cachedSettings != null) {
                            // The cached list is sorted in place below, so the sort reorders
                            // whatever list getLanguages returned.
                            languages = cachedSettings.getLanguages() as MutableList<CacheKey>
                        } else {
                            // Without cached settings, a fresh list is filled from the registry's
                            // fixed languages; 32 is only its starting capacity.
                            languages = ArrayList(32)
                            Collections.addAll(languages, *LanguageRegistry.LANGUAGES)
                        }
                        val normalizeLanguageTags = SourceLabels.normalizeLanguageTags(activity.editedProfile!!.getLanguages())
                        // The comparator is made once and stored in CacheKey.defaultCache, so
                        // later runs reuse it.
                        var comparator = CacheKey.defaultCache
                        if (comparator == null) {
                            comparator = SortComparator(1)
                            CacheKey.defaultCache = comparator
                        }
                        languages.sortWith(comparator)
                        // Languages of the profile that the known list lacks go first.
                        var selected: ArrayList<String?>? = null
                        if (normalizeLanguageTags != null) {
                            for (tag in normalizeLanguageTags) {
                                var found = false
                                var i = 0
                                while (i < languages.size && !found) {
                                    // Same case-insensitive match as for categories, against each
                                    // language's namespace. Example: tags [xx, en] with known
                                    // namespaces [en, fr] give names [xx, en, fr].
                                    found = ParseUtils.compareCharsIgnoreCase(tag ?: "", languages[i].namespace ?: "") == 0
                                    i++
                                }
                                if (!found) {
                                    if (selected == null) {
                                        selected = ArrayList()
                                    }
                                    selected.add(tag)
                                }
                            }
                        }
                        // Length is unmatched profile tags plus all known languages, with the
                        // unknown tags listed first.
                        val names = arrayOfNulls<String>((selected?.size ?: 0) + languages.size)
                        var index = 0
                        if (selected != null) {
                            for (item in selected) {
                                names[index] = item
                                index++
                            }
                        }
                        for (i in 0 until languages.size) {
                            names[index] = languages[i].namespace
                            index++
                        }
                        val contact = activity.contact
                        // A null contact, or one with type 0, counts as not a channel and gets 3
                        // with the personal title; any other type gets 2 and the channel title.
                        val isChannel = contact != null && contact.type != 0
                        activity.showMultiChoiceDialog(
                            names,
                            normalizeLanguageTags,
                            if (isChannel) 2 else 3,
                            languageManager.getString(if (isChannel) "profile_channel_languages_title" else "profile_languages_title"),
                            ProfileCallback(activity, 0)
                        )
                    }
                }
            }
            17 -> {
                if (activity.isActive()) {
                    activity.finishSave(40, true)
                }
            }
            18 -> {
                // Member info loads only once the scroll view exists.
                if (activity.scrollView != null) {
                    activity.loadMemberInfo()
                    activity.refreshMenu()
                }
            }
            19 -> {
                // The pending flag is cleared before refreshMenu, so the menu is rebuilt from the
                // updated state.
                activity.fetchPending = false
                activity.refreshMenu()
            }
            20 -> {
                if (activity.isActive()) {
                    activity.phoneVerified = true
                    activity.editOrSave(false, true)
                }
            }
            21 -> {
                activity.runOnUiThread(ProfileTask2(activity, 24))
            }
            22 -> {
                activity.runOnUiThread(ProfileTask2(activity, 25))
            }
            23 -> {
                if (activity.isActive()) {
                    activity.dismissDialogHolder()
                    val receiver = activity.connectivityReceiver
                    // The receiver is unregistered and its field nulled before finishing, so a
                    // second run does not unregister it again.
                    if (receiver != null) {
                        IntentUtils.unregisterReceiver(activity, receiver)
                        activity.connectivityReceiver = null
                    }
                    // The finish action comes from uiManager, and the !! requires it to be set
                    // when this runs.
                    activity.sendBroadcast(Intent(activity.uiManager!!.getFinishAction()))
                    activity.finish()
                }
            }
            24 -> {
                // Unlike most branches, this one dismisses and finishes without checking isActive.
                activity.dismissDialogHolder()
                activity.finish()
            }
            else -> {
                // Also reached through code 22, which queues 25.
                activity.dismissDialogHolder()
                val languageManager = AppServices.languageManager
                activity.showToastDefault(languageManager.getString("delete_channel_error"))
            }
        }
    }
}
