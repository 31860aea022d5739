/*
 * Binds a contact's avatar or member tiles into a list row and builds the styled status, history
 * and menu texts shown beside it. bindContactIcon stamps the row tag with the contact id. It then
 * picks a generated avatar, one tile per adhoc member, or a profile-driven picture, and records
 * each pending load as a LoadRequest in profileRequests. Finished loads arrive through
 * onContactImage and onProfileLoaded, which hand them to a pooled runnable on the power manager's
 * executor. showPicture and showProfile check the row tag against the current contact, swap icons
 * under the image's monitor and release the matching request. The companion's static helpers
 * choose string keys, icon names and theme-dependent text appearance spans from contact type,
 * status and role bits.
 */
package com.seldezo.ui

import app.account3.Account2
import app.account3.AccountListener
import app.account3.AccountSupplier
import addressbook.AddressBookContact
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.TextView
import app.channel.Channel
import app.channel.ChatItem
import app.channel.ChatUser
import app.dispatch2.ConfigHub
import app.contacts.Adhoc
import contacts.Contact
import app.contacts.Group2
import app.account.NameComparator
import events.HistoryAction
import app.imagecache.ColorPalette
import app.account.RefCountedSource
import app.imagecache.StatusColor
import app.imagecache.ResourceNode
import app.sharing.ContactImageCallback
import app.profile.MapFeatures
import app.profile.Profile
import app.profile.ProfileListener
import app.resources.StyleIds
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.ContactNameFormatter
import services.SignInManager
import account.NullAccount
import app.clock.Strings
import app.clock.BoolRef
import app.clock.ChannelState
import app.clock.Clock
import app.clock.LoadRequest

/**
 * Subclasses supply the contact and its views through the open hooks. With the defaults getContact
 * returns null, so bindContactIcon only stamps a null tag and releases requests. Icons from
 * ContactIcons, the file store and loadTileIcon are reference-counted ResourceNodes. Code here
 * drops its own reference with releaseRef after handing an icon to the view, and calls retain
 * before keeping one past that point.
 */
abstract class ContactRowBinder(
    val connectivity: ConfigHub,
    val accountProvider: AccountSupplier,
    val nameFormatter: ContactNameFormatter,
    val settings: SignInManager
) : ContactImageCallback, ProfileListener, PictureAndProfileRunnablePool.PictureTarget {

    /**
     * Holds one slot per pending load, indexed like the tiles of the ProfileImageView. For an
     * adhoc contact, slot i belongs to member i; otherwise there is at most one slot, which may
     * itself be null. A slot is nulled when its request is released or used, and
     * releaseProfileRequests clears the whole array at the start of each new binding path.
     */
    var profileRequests: Array<LoadRequest?>? = null
    /**
     * Released and cleared by releasePendingRequest, which showPicture calls before placing a type
     * 1 or 3 profile picture.
     */
    var pendingRequest: LoadRequest? = null

    /**
     * With this default null, bindContactIcon returns early and showPicture and showProfile drop
     * every result, so a subclass must override it to show anything.
     */
    open fun getContact(): Contact? = null

    /**
     * Used by showPicture for type 1 and 3 pictures of contacts that carry a profile; a null
     * result drops those pictures.
     */
    open fun findProfileImage(view: View?): ProfileImageView? = null

    /**
     * Target for tile and single icons in showPicture and showProfile; a null result drops the
     * callback.
     */
    open fun findTileImage(view: View?): ProfileImageView? = null

    /**
     * When true, bindContactIcon skips all profile loading and shows only a name-based or contact
     * avatar.
     */
    open fun isTileMode(): Boolean = false

    /**
     * Gate for the non-adhoc path of bindContactIcon; when false, profileRequests stays null and
     * the generated avatar is shown.
     */
    open fun shouldLoadProfile(paused: Boolean): Boolean = true

    /**
     * Never returns null: a missing account falls back to NullAccount, so callers can read domain
     * and username without checks.
     */
    fun getAccount(): Account2 = accountProvider.invoke() ?: NullAccount

    /**
     * Read from the ConfigHub on each access rather than cached.
     */
    val isBackgroundFetchAllowed: Boolean
        get() = connectivity.isBackgroundFetch()

    /**
     * Default passes a null defaultName, so any fallback avatar comes from the contact itself;
     * statusCode is not used here.
     */
    open fun bindIcon(
        row: View,
        image: ProfileImageView?,
        mapFeatures: MapFeatures,
        isPaused: Boolean,
        statusCode: Int,
        isDarkTheme: Boolean
    ) {
        bindContactIcon(row, image, mapFeatures, isPaused, isDarkTheme, null)
    }

    /**
     * Has three outcomes. Without a contact or image view, pending requests are released and
     * nothing is drawn. In tile mode, or when map features are not ENABLED, a generated avatar
     * (built from defaultName if given) is shown alone. Otherwise an adhoc contact gets one tile
     * per member, each with its own LoadRequest, and other types may start a profile load and show
     * a cached or file-store picture, falling back to the contact avatar.
     */
    fun bindContactIcon(
        row: View,
        image: ProfileImageView?,
        mapFeatures: MapFeatures,
        isPaused: Boolean,
        isDarkTheme: Boolean,
        defaultName: String?
    ) {
        val contact = getContact()
        val uiManager = AppServices.uiManagerProvider.get()
        // The tag is the rebinding guard: showPicture and showProfile compare target.tag with the
        // current contact through isSameAs and drop results meant for an earlier binding of this
        // row. It is set before the early returns, so a null contact leaves the tag null.
        row.tag = contact?.getId()
        // Releasing here drops requests started for whatever the row showed before.
        if (contact == null || image == null) {
            releaseProfileRequests()
            return
        }
        // This path never requests a picture, so outstanding requests are released first.
        if (isTileMode() || mapFeatures != MapFeatures.ENABLED) {
            releaseProfileRequests()
            val icon = if (defaultName == null) {
                ContactIcons.createContactAvatar(contact, isDarkTheme)
            } else {
                ContactIcons.createAvatarFromName(defaultName, contact.type, isDarkTheme, false)
            }
            image.setOnlyTileIcon(icon, contact.getId())
            // Balances the reference that the ContactIcons call returned.
            icon.releaseRef()
            return
        }
        var finalIcon: ResourceNode? = null
        val contactType = contact.type
        val account = getAccount()
        val accountName = account.domain
        // Type 4 is the adhoc contact, whose members are drawn as separate tiles.
        if (contactType == 4) {
            val members = account.contactRepository.getAdhocUsers(contact as Adhoc)
            // A null or empty member list falls through with finalIcon null, so the adhoc contact
            // gets a single generated avatar below.
            if (!members.isNullOrEmpty()) {
                image.setTileCount(members.size)
                releaseProfileRequests()
                // Sized to the member count so that request i and tile i share an index;
                // showPicture and showProfile rely on that to release or reuse the right request.
                profileRequests = arrayOfNulls(members.size)
                for (i in profileRequests!!.indices) {
                    profileRequests!![i] = LoadRequest()
                    val contactTile = members[i]
                    // The member matching the signed-in username is marked and given the account's
                    // own profile before its icon is loaded.
                    if (contactTile.hasAlias(account.username)) {
                        contactTile.setInList(true)
                        contactTile.setTyping(true)
                        contactTile.matchesProfile(account.profile)
                    }
                    // Loads only for enabled members or while paused. loadTileIcon returns null
                    // for types other than 0, 1 and 3 and for profiles with loadTime of 1 or less,
                    // and each null becomes a generated avatar.
                    var iconTile: ResourceNode? =
                        if (contactTile.isEnabled || isPaused) {
                            loadTileIcon(
                                getAccount(),
                                contactTile,
                                profileRequests!![i],
                                this,
                                row,
                                this,
                                null,
                                isDarkTheme
                            )
                        } else {
                            null
                        }
                    if (iconTile == null) {
                        iconTile = ContactIcons.createContactAvatar(contactTile, isDarkTheme)
                    }
                    // The member id becomes the tile label that showPicture and showProfile later
                    // match to replace this tile.
                    image.setTileIcon(i, iconTile, contactTile.getId())
                    iconTile.releaseRef()
                }
                // Returns before setForegroundDrawable at the end, so the adhoc path leaves the
                // foreground as it was.
                image.invalidateOnUiThread()
                return
            }
            finalIcon = null
        } else {
            releaseProfileRequests()
            val name = contact.name
            // Profile lookups happen only when d_2.p(name) is false and the type is 0, 1 or 3;
            // every other case ends with the generated avatar.
            if (!io.valnetra.d_2.p(name) && (contactType == 0 || contactType == 1 || contactType == 3)) {
                var profile = contact.getProfile()
                var defaultProfileRequest: LoadRequest? = null
                // Loading is attempted only for unregistered, disabled contacts while icons are
                // enabled. With tiles disabled, the profile comes synchronously from historyStore
                // when it is missing or its loadTime is below 1. With tiles enabled, an
                // asynchronous accountStore request reports to this binder and is tracked by
                // defaultProfileRequest.
                if (!contact.isRegistered && isIconEnabled() && !contact.isEnabled) {
                    if (!isTileEnabled()) {
                        if (profile == null || profile.loadTime < 1L) {
                            profile = AppServices.uiManagerProvider.get().historyStore
                                .loadProfile(name, accountName, contactType, true, this, row, isTileEnabled())
                        }
                    } else {
                        val accounts = uiManager.accountStore
                        val request = LoadRequest()
                        defaultProfileRequest = request
                        accounts.requestProfile(
                            name,
                            accountName,
                            contactType,
                            this,
                            row,
                            request
                        )
                    }
                    // Applies a profile from either source to the contact; the asynchronous branch
                    // leaves profile as the one the contact already had.
                    if (profile != null) {
                        contact.matchesProfile(profile)
                    }
                }
                if (shouldLoadProfile(isPaused)) {
                    // Local contacts always get the default avatar and never reach the file store.
                    if (contact.isLocal) {
                        finalIcon = ContactIcons.createDefaultAvatar(contact, isDarkTheme)
                    } else if (profile != null && profile.isLoaded()) {
                        val fileStore = uiManager.fileStore
                        // Reuses the request from the accountStore call when one was made, so a
                        // single slot in profileRequests covers both loads.
                        if (defaultProfileRequest == null) {
                            defaultProfileRequest = LoadRequest()
                        }
                        // A non-null result is an icon ready now. Null means the picture will be
                        // delivered later to this binder, with row as the target.
                        finalIcon = fileStore.sendRequest(profile, accountName, this, row, defaultProfileRequest)
                        if (finalIcon == null) {
                            // Reuse the icon the view already shows for this contact
                            val contactId = contact.getId()
                            // Locking on the image matches showPicture and showProfile, which swap
                            // entries in tiles and tileLabels under the same monitor.
                            finalIcon = synchronized(image) {
                                var found: ResourceNode? = null
                                val tiles = image.tiles
                                if (tiles != null) {
                                    for (item in tiles.indices) {
                                        val tile = tiles[item]
                                        val tileLabel = image.tileLabels!![item]
                                        if (tile != null && tileLabel == contactId) {
                                            // Retained because the shared releaseRef at the end of
                                            // the method drops one reference from whatever
                                            // finalIcon holds.
                                            tile.retain()
                                            found = tile
                                            break
                                        }
                                    }
                                }
                                found
                            }
                        }
                    } else {
                        finalIcon = null
                    }
                    // Stored even when the element is null, so releaseProfileRequests can release
                    // whichever request was created here.
                    profileRequests = arrayOf(defaultProfileRequest)
                }
            } else {
                finalIcon = null
            }
        }
        // Every path without a usable picture reaches here, for example a type 2 contact or a
        // profile that is not loaded.
        if (finalIcon == null) {
            finalIcon = ContactIcons.createContactAvatar(contact, isDarkTheme)
        }
        image.setOnlyTileIcon(finalIcon, contact.getId())
        // Single-icon results clear the view's foreground drawable.
        image.setForegroundDrawable(null)
        // Drops this method's reference, whether the icon was created, fetched or retained above.
        finalIcon.releaseRef()
    }

    /**
     * When true, bindContactIcon requests the profile asynchronously through accountStore instead
     * of loading it from historyStore.
     */
    open fun isTileEnabled(): Boolean = false

    /**
     * When false, showProfile ignores every profile and bindContactIcon starts no profile load.
     */
    open fun isIconEnabled(): Boolean = true

    /**
     * Hook run by showProfile after a non-adhoc profile of type 0, 1 or 3 has been applied.
     */
    open fun onIconBound(row: View) {}

    /**
     * Applies a finished picture only while the row tag still matches the current contact.
     * Contacts with a profile (a ChatUser's owner profile or a Channel's settings, when non-null)
     * accept only type 1 and 3 pictures, placed on the profile image. Adhoc contacts accept type 0
     * pictures, which replace the member tile whose label equals the computed id and release that
     * tile's request. Other contacts take the picture as their single icon after all requests are
     * released.
     */
    final override fun showPicture(type: Int, key: String?, target: View?, icon: AccountListener?) {
        val targetLabel = getContact()
        if (targetLabel == null || target == null || !targetLabel.isSameAs(target.tag as String?)) {
            return
        }
        val profile = when (targetLabel) {
            is ChatUser -> targetLabel.owner?.profile
            is Channel -> targetLabel.channelSettings
            else -> null
        }
        if (profile != null) {
            if (type == 1 || type == 3) {
                releasePendingRequest()
                val image = findProfileImage(target)
                // A detached view is skipped and the picture is not kept for later.
                if (image == null || !image.attached) {
                    return
                }
                image.setOnlyTileIcon(icon, ChatItem.computeId(type, key))
            }
            return
        }
        val image = findTileImage(target)
        if (image == null || !image.attached) {
            return
        }
        if (targetLabel.type == 4) {
            if (type == 0) {
                val contactId = ChatItem.computeId(type, key)
                var tile = -1
                if (!io.valnetra.d_2.p(contactId)) {
                    // Holds the image's monitor while searching labels and swapping the tile, the
                    // same lock bindContactIcon and showProfile use.
                    synchronized(image) {
                        if (image.tiles != null) {
                            var i = 0
                            while (i < image.tileLabels!!.size && tile < 0) {
                                val tileLabel = image.tileLabels!![i]
                                if (tileLabel != null && tileLabel == contactId) {
                                    // The replaced icon loses the reference the tile array held
                                    // and the new one gains one, so each slot holds exactly one
                                    // reference.
                                    val oldIcon = image.tiles!![i]
                                    oldIcon?.releaseRef()
                                    image.tiles!![i] = icon
                                    icon?.retain()
                                    tile = i
                                }
                                i++
                            }
                        }
                    }
                    if (tile >= 0) {
                        // Clearing cacheValid before invalidating makes the next draw use the
                        // updated tiles.
                        image.cacheValid = false
                        image.invalidateOnUiThread()
                    }
                }
                // Once the picture is in place, the tile's request is released and its slot
                // cleared; indexes past the array's end are skipped.
                if (tile >= 0) {
                    val tileRequests = profileRequests
                    if (tileRequests != null && tile < tileRequests.size) {
                        val request = tileRequests[tile]
                        if (request != null) {
                            tileRequests[tile] = null
                            request.release()
                        }
                    }
                }
            }
        } else {
            // A single-icon contact needs none of its requests once any picture arrives.
            releaseProfileRequests()
            image.setOnlyTileIcon(icon, ChatItem.computeId(type, key))
        }
    }

    /**
     * Reacts to a profile that finished loading for the bound row. For adhoc contacts it needs
     * thumbnails enabled and type 0. It finds the member tile by label, asks the file store for
     * its picture using that tile's request, and swaps the picture in if it returns at once. For
     * other contacts the profile must match the contact's type and name. It is then applied, a
     * picture is requested when thumbnails are on, and onIconBound runs for types 0, 1 and 3.
     */
    final override fun showProfile(type: Int, key: String?, contactTarget: View?, profile: Profile?) {
        if (!isIconEnabled()) {
            return
        }
        val image = findTileImage(contactTarget) ?: return
        val contactLabel = getContact()
        if (contactLabel == null || profile == null || contactTarget == null || !contactLabel.isSameAs(contactTarget.tag as String?)) {
            return
        }
        // getAlertsStore must equal MapFeatures.ENABLED for any picture to be requested from a
        // profile.
        val enableThumbnails = AppServices.uiManagerProvider.get().getAlertsStore() == MapFeatures.ENABLED
        val fileStore = AppServices.uiManagerProvider.get().fileStore
        val accountName = getAccount().domain
        if (contactLabel.type == 4) {
            if (!enableThumbnails || type != 0) {
                return
            }
            val contactLabelValue = ChatItem.computeId(type, key)
            var tile = -1
            // The label search runs under the image lock but the file-store call runs outside it,
            // so the tile index is checked again against tiles.size before the swap.
            if (contactLabelValue != null) {
                synchronized(image) {
                    if (image.tileLabels != null) {
                        for (i in image.tileLabels!!.indices) {
                            val tileLabel = image.tileLabels!![i]
                            if (tileLabel != null && tileLabel == contactLabelValue) {
                                tile = i
                                break
                            }
                        }
                    }
                }
            }
            if (tile >= 0) {
                val tileRequests = profileRequests
                if (tileRequests != null && tile < tileRequests.size) {
                    // Passing the tile's existing request ties this file-store load to the same
                    // slot that showPicture later releases.
                    val tileIcon = fileStore.sendRequest(profile, accountName, this, contactTarget, tileRequests[tile])
                    if (tileIcon != null) {
                        var isUpdated = true
                        synchronized(image) {
                            val tiles = image.tiles
                            if (tiles != null && tile >= 0 && tile < tiles.size) {
                                val oldIcon = tiles[tile]
                                oldIcon?.releaseRef()
                                image.tiles!![tile] = tileIcon
                                tileIcon.retain()
                            } else {
                                isUpdated = false
                            }
                        }
                        if (isUpdated) {
                            image.cacheValid = false
                            image.invalidateOnUiThread()
                        }
                        // The slot is cleared after an immediate result, whether or not the swap
                        // happened.
                        profileRequests!![tile] = null
                        tileIcon.releaseRef()
                    }
                }
            }
        } else {
            // Drops profiles of a different type or name than the bound contact, since the tag
            // check only compares against the id.
            if (!contactLabel.isMatchingTypeAndName(type, key)) {
                return
            }
            contactLabel.matchesProfile(profile)
            if (profile.isLoaded() && enableThumbnails) {
                // A fresh one-slot array holds the request for this load; it is set back to null
                // when the picture comes back at once.
                val requests = arrayOf<LoadRequest?>(LoadRequest())
                profileRequests = requests
                val bitmap = fileStore.sendRequest(profile, accountName, this, contactTarget, requests[0])
                // A null bitmap leaves the request in profileRequests until the image arrives
                // through showPicture.
                if (bitmap != null) {
                    image.setOnlyTileIcon(bitmap, ChatItem.computeId(type, key))
                    profileRequests = null
                    bitmap.releaseRef()
                }
            }
            if (type == 1 || type == 3 || type == 0) {
                onIconBound(contactTarget)
            }
        }
    }

    override fun showAddressBookPicture(contact: AddressBookContact?, target: View?, icon: AccountListener?) {
    }

    fun releasePendingRequest() {
        if (pendingRequest != null) {
            pendingRequest?.release()
            pendingRequest = null
        }
    }

    /**
     * Releases every non-null slot, nulling it first, then drops the array; with a null array the
     * call does nothing.
     */
    fun releaseProfileRequests() {
        if (profileRequests == null) {
            return
        }
        for (i in profileRequests!!.indices) {
            if (profileRequests!![i] != null) {
                val request = profileRequests!![i]
                profileRequests!![i] = null
                request?.release()
            }
        }
        profileRequests = null
    }

    /**
     * The view is not touched here. The target, callback id, label and icon are packed into a
     * pooled runnable and run on the power manager's executor. When the pool yields no runnable,
     * the image is dropped.
     */
    final override fun onContactImage(target: Any?, callbackId: Int, label: String?, data: AccountListener) {
        if (target == null) {
            return
        }
        val callback = PictureAndProfileRunnablePool.acquire()
        if (callback != null) {
            callback.reset(callbackId, label, this, target, data)
            AppServices.powerManagerProvider.get().execute(callback)
        }
    }

    final override fun onContactPicked(target: Any?, callbackId: Int, label: String?) {}

    final override fun onLoadFailed(target: Any?, label: String?, status: Int) {}

    /**
     * Same hand-off as onContactImage, for loaded profiles; a null label also drops the result.
     */
    final override fun onProfileLoaded(target: Any?, label: String?, requestId: Int, data: Profile) {
        if (target == null || label == null) {
            return
        }
        val callback = PictureAndProfileRunnablePool.acquire()
        if (callback != null) {
            callback.reset(requestId, label, this, target, data)
            AppServices.powerManagerProvider.get().execute(callback)
        }
    }

    /**
     * Looks up the thumbnail_parent child and returns null for a null parent.
     */
    open fun findThumbnailParent(parent: View?): View? {
        if (parent == null) {
            return null
        }
        return parent.findViewById(ViewIds.thumbnail_parent)
    }

    /**
     * Shorthand for formatHistoryMessage with flag false.
     */
    fun formatHistoryText(key: String, user: String?, users: List<*>?, channel: String?, time: Long, author: String?): SpannableStringBuilder {
        return formatHistoryMessage(key, user, users, channel, time, author, false)
    }

    /**
     * Looks up key in the language manager and hands the translated template, the name formatter
     * and the remaining arguments to j0_2.z, whose return value is the result.
     */
    fun formatHistoryMessage(key: String, user: String?, users: List<*>?, channel: String?, time: Long, author: String?, flag: Boolean): SpannableStringBuilder {
        val text = AppServices.languageManager.getString(key)
        return com.facebook.internal.j0_2.z(
            AppServices.appContext,
            AppServices.languageManager,
            nameFormatter,
            false,
            text,
            user,
            users,
            null,
            null,
            channel,
            time,
            author,
            flag
        )
    }

    /**
     * Bolds up to three placeholders: the first %user%, the first %name% and the first #...# pair.
     * Each Placeholder records display text, start, the length of source text it replaces, and
     * whether it also gets the error text style. Example: for "%user% joined #Ops#" with a
     * username, %user% covers 0..5 (length 6) and #Ops# covers 14..18 (length 18 − 14 + 1 = 5).
     * The user name gets the error style, and "Ops" is bold only because the text contains %user%.
     */
    fun highlightPlaceholders(text: String, username: String?, name: String?): SpannableStringBuilder {
        val highlightedTexts: MutableList<Placeholder> = ArrayList()
        // Placeholders: %user% - user name, %name% - name, #...# - literal text
        var pos = text.indexOf("%user%")
        // Without a username, %user% stays in the output as literal text; the same holds for
        // %name% without a name.
        if (pos >= 0 && !Strings.isNullOrEmpty(username)) {
            val usernameText: String = nameFormatter.getNamedDisplayName(username!!, null, true) ?: username
            highlightedTexts.add(Placeholder(usernameText, pos, 6, true))
        }
        if (!Strings.isNullOrEmpty(name)) {
            pos = text.indexOf("%name%")
            if (pos >= 0) {
                val nameText: String = nameFormatter.getNamedDisplayName(name!!, name, true) ?: name
                highlightedTexts.add(Placeholder(nameText, pos, 6, false))
            }
        }
        // Only the first pair of hashes counts, and a lone # leaves the text unchanged. Both
        // hashes disappear from the output because the placeholder length includes them.
        pos = text.indexOf('#')
        if (pos >= 0) {
            val pos2 = text.indexOf('#', pos + 1)
            if (pos2 > pos) {
                if (text.contains("%user%")) {
                    val txt = text.substring(pos + 1, pos2)
                    highlightedTexts.add(Placeholder(txt, pos, pos2 - pos + 1, false))
                } else {
                    val txt = text.substring(pos + 1, pos2)
                    highlightedTexts.add(Placeholder(txt, pos, pos2 - pos + 1, true))
                }
            }
        }
        val result = SpannableStringBuilder()
        if (highlightedTexts.isEmpty()) {
            // No placeholders, just build plain text
            result.append(text)
        } else {
            // Apply placeholders
            var comparator = Placeholder.comparator
            // The comparator is created once and kept on Placeholder for later calls.
            if (comparator == null) {
                comparator = NameComparator(9)
                Placeholder.comparator = comparator
            }
            highlightedTexts.sortWith(comparator)
            // Copies the source text between placeholders, then each placeholder's display text.
            // The gap is copied only when the next start lies past the previous end, so
            // overlapping placeholders do not repeat text.
            for (i in highlightedTexts.indices) {
                val ph: Placeholder = highlightedTexts[i]
                if (i == 0) {
                    result.append(text.substring(0, ph.start))
                } else {
                    val prev: Placeholder = highlightedTexts[i - 1]
                    val end: Int = ph.start
                    val prevEnd = prev.start + prev.length
                    if (end > prevEnd) {
                        result.append(text.substring(prevEnd, end))
                    }
                }
                val begin: Int = result.length
                result.append(ph.text)
                result.setSpan(StyleSpan(Typeface.BOLD), begin, result.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                // Error placeholders get a theme-dependent TextAppearanceSpan over the same range
                // as the bold span.
                if (ph.error) {
                    val wrapper: ChannelState = AppServices.config.themeState().value as ChannelState
                    val id: Int
                    if (wrapper.isDarkTheme()) {
                        id = StyleIds.ErrorTextStyle_Light
                    } else {
                        id = StyleIds.ErrorTextStyle_Dark
                    }
                    result.setSpan(
                        TextAppearanceSpan(AppServices.appContext, id),
                        begin,
                        result.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // Appends the source text that follows the placeholder returned by fromEnd.
            val last = androidx.compose.material.TextJoins.fromEnd(highlightedTexts, 1) as Placeholder
            result.append(text.substring(last.start + last.length))
        }
        return result
    }

    /**
     * Picks a translation key and always fills %user% with fromName. When isCancelled is true,
     * channelName fills %name%. An active incident reads as initiated; equal names (null compared
     * as empty) read as ended, or as disconnected for a DISCONNECT action; a fromName with d_2.p
     * false that differs reads as cancelled; anything else reads as cancelled by user. Otherwise
     * incidentName fills %name%, and the keys use the "by you" wording.
     */
    fun getEmergencyHistoryText(incidentName: String?, fromName: String?, channelName: String?, isActive: Boolean, isCancelled: Boolean, action: HistoryAction?): SpannableStringBuilder {
        if (isCancelled) {
            val translationKey = if (isActive) {
                "history_emergency_initiated"
            } else if ((fromName ?: "") == (channelName ?: "")) {
                if (action == HistoryAction.DISCONNECT) "history_emergency_user_disconnected" else "history_emergency_ended"
            } else if (!io.valnetra.d_2.p(fromName) && (fromName ?: "") != (channelName ?: "")) {
                "history_emergency_cancelled"
            } else {
                "history_emergency_cancelled_by_user"
            }
            return highlightPlaceholders(AppServices.languageManager.getString(translationKey), fromName, channelName)
        }

        val translationKey: String = if (isActive) {
            "history_emergency_initiated_by_you"
        } else if (!io.valnetra.d_2.p(fromName) && (incidentName ?: "") != (fromName ?: "")) {
            "history_emergency_cancelled_by_you"
        } else {
            if (action == HistoryAction.DISCONNECT) {
                "history_emergency_you_disconnected"
            } else {
                "history_emergency_ended_by_you"
            }
        }
        return highlightPlaceholders(AppServices.languageManager.getString(translationKey), fromName, incidentName)
    }

    companion object {
        @JvmStatic
        fun getMuteMenuText(chatItem: ChatItem, isChecked: Boolean): String? {
            val type: Int = chatItem.type
            val languageManager = AppServices.languageManager
            if (type == 0) {
                if (isChecked) {
                    return languageManager.getString("menu_mute_user")
                }
                return languageManager.getString("menu_unmute_user")
            }
            if (type == 4) {
                if (isChecked) {
                    return languageManager.getString("menu_mute_adhoc")
                }
                return languageManager.getString("menu_unmute_adhoc")
            }
            if (isChecked) {
                return languageManager.getString("menu_mute_channel")
            }
            return languageManager.getString("menu_unmute_channel")
        }

        @JvmStatic
        fun getConnectMenuText(contact: Contact?, isConnected: Boolean): String? {
            var contactType = 1
            if (contact != null) {
                contactType = contact.type
            }
            val languageManager = AppServices.languageManager
            if (contactType == 4) {
                if (isConnected) {
                    return languageManager.getString("menu_connect_adhoc")
                }
                return languageManager.getString("menu_disconnect_adhoc")
            }
            if (isConnected) {
                return languageManager.getString("menu_connect_channel")
            }
            return languageManager.getString("menu_disconnect_channel")
        }

        @JvmStatic
        fun getStatusIcon(contact: Contact?, contactStatus: Int, colors: ColorPalette, settings: SignInManager): StatusIcon {
            if (contact == null) {
                return StatusIcon(4, null, null)
            }
            val type = contact.type
            if (type != 0) {
                if (type != 1 && type != 3 && type != 4) {
                    return StatusIcon(
                        4,
                        "ic_status_user_awaiting_authorization",
                        io.valnetra.d_2.F(StatusColor.GREY, colors)
                    )
                }
                if (contactStatus != 0 && contactStatus != 6) {
                    return StatusIcon(
                        4,
                        "ic_status_group_online",
                        io.valnetra.d_2.F(StatusColor.GREEN, colors)
                    )
                }
                return StatusIcon(
                    4,
                    "ic_status_channel_offline",
                    io.valnetra.d_2.F(StatusColor.GREY, colors)
                )
            }
            if (contact.isBroadcasting && contact.isEnabled && !contact.isCompleted) {
                return when (contactStatus) {
                    1 -> StatusIcon(
                        4,
                        "ic_status_user_standby",
                        io.valnetra.d_2.F(StatusColor.GREEN, colors)
                    )

                    2 -> if (contact.isStreaming) {
                        StatusIcon(
                            4,
                            "ic_status_gateway_online",
                            io.valnetra.d_2.F(StatusColor.BLUE, colors)
                        )
                    } else {
                        StatusIcon(
                            4,
                            "ic_status_available_or_connected",
                            io.valnetra.d_2.F(StatusColor.GREEN, colors)
                        )
                    }

                    3, 4 -> StatusIcon(
                        4,
                        "ic_status_user_busy",
                        io.valnetra.d_2.F(StatusColor.ORANGE, colors)
                    )

                    5 -> StatusIcon(
                        4,
                        "ic_status_available_or_connected",
                        io.valnetra.d_2.F(StatusColor.GREEN, colors)
                    )

                    else -> if (settings.isAuthenticated()) {
                        StatusIcon(
                            4,
                            "ic_status_user_offline",
                            io.valnetra.d_2.F(StatusColor.GREY, colors)
                        )
                    } else {
                        StatusIcon(4, null, null)
                    }
                }
            }
            return StatusIcon(4, null, null)
        }

        @JvmStatic
        fun getRoleIcon(parentContact: Group2?, roles: Int): String? {
            if (roles and 1 != 0) {
                return "ic_owner"
            }
            if (roles and 0x80 != 0) {
                return "ic_administrator"
            }
            if (roles and 2 != 0) {
                return "ic_moderator"
            }
            if (parentContact != null && parentContact.isMultiDevice()) {
                if (roles and 0x87 == 0) {
                    return "ic_untrusted"
                }
            }
            return null
        }

        @JvmStatic
        fun getStatusText(contact: Contact?, isTyping: Boolean, isRecording: Boolean, contactStatus: Int, state: Int): String? {
            contact ?: return null

            if (contact.isCallable()) {
                return AppServices.languageManager.getString("echo_hint")
            }
            if (contact.isAvailable()) {
                return null
            }
            val showOnlineOffline: Boolean = contact.isEnabled
            var isOnline = true
            val hidden: Boolean
            var statusText: String? = null
            if (contact.type == 0 && !isTyping && !isRecording) {
                val chatUser = contact as ChatUser
                hidden = chatUser.hidden2
                val awaitingAuth = chatUser.awaitingAuth
                isOnline = !awaitingAuth
                statusText = if (!awaitingAuth && contactStatus != 0 && contactStatus != 1) {
                    chatUser.statusText
                } else {
                    null
                }
            } else {
                hidden = false
            }
            if (!Strings.isNullOrEmpty(statusText)) {
                return statusText
            }
            if (state == 6 && !showOnlineOffline && !isTyping && !isRecording) {
                return null
            }
            return AppServices.languageManager.getContactStatusText(contact.type, contactStatus, isOnline, showOnlineOffline, true, isTyping, isRecording, hidden)
        }

        @JvmStatic
        fun configureTextView(parent: View?, id: Int, singleLine: Boolean) {
            if (parent == null) {
                return
            }
            val view: TextView? = parent.findViewById(id)
            if (view != null) {
                view.includeFontPadding = false
                view.setLineSpacing(0.0f, 1.0f)
                if (singleLine) {
                    view.ellipsize = TextUtils.TruncateAt.END
                }
            }
        }

        @JvmStatic
        fun configureNameViews(root: View?) {
            configureTextView(root, ViewIds.name_text, true)
            configureTextView(root, ViewIds.name_more, true)
            configureTextView(root, ViewIds.name_title, true)
            configureTextView(root, ViewIds.name_pending, false)
            configureTextView(root, ViewIds.desc, false)
            configureTextView(root, ViewIds.text, false)
            configureTextView(root, ViewIds.data, false)
            configureTextView(root, ViewIds.more, false)
            configureTextView(root, ViewIds.info_text, true)
            configureTextView(root, ViewIds.info_more, false)
            configureTextView(root, ViewIds.info_extra_text, true)
            configureTextView(root, ViewIds.desc, true)
        }

        @JvmStatic
        fun loadTileIcon(account: Account2, contact: Contact?, cancel: LoadRequest?, profileListener: ProfileListener?, target: Any?, callback: ContactImageCallback?, ignorePause: BoolRef?, isDarkTheme: Boolean): AccountListener? {
            ignorePause?.value = true
            if (contact == null) {
                return null
            }
            val contactType: Int = contact.type
            if (contactType != 0 && contactType != 1 && contactType != 3) {
                return null
            }
            if (contact.isLocal || !account.isLoggedIn) {
                return ContactIcons.createDefaultAvatar(contact, isDarkTheme)
            }
            val accountName: String? = account.domain
            var profile: Profile? = contact.getProfile()
            val name: String? = contact.name
            if (!io.valnetra.d_2.p(name) && !contact.isRegistered && (contactType != 0 || !contact.hasAlias(account.username))) {
                if (contact.isEnabled) {
                    AppServices.uiManagerProvider.get()
                        .accountStore
                        .requestProfile(name, accountName, contactType, profileListener, target, cancel)
                } else if (profile == null || profile.loadTime < 1L) {
                    profile = AppServices.uiManagerProvider.get()
                        .historyStore
                        .loadProfile(name, accountName, contactType, true, profileListener, target, false)
                }
                contact.applyProfile(profile)
            }

            // A null profile or a loadTime of 1 or less returns null, and bindContactIcon then
            // shows a generated avatar for that tile.
            if (profile == null || profile.loadTime <= 1L) {
                return null
            }
            val fileStore = AppServices.uiManagerProvider.get().fileStore
            // Nothing is requested while the file store is not running, and ignorePause then stays
            // true.
            return if (fileStore.isRunning) {
                ignorePause?.value = false
                fileStore.sendRequest(profile, accountName, callback, target, cancel)
            } else {
                null
            }
        }

        @JvmStatic
        fun getLocationText(contact: Contact?, prev: String?): String {
            var locationName: String? = null
            if (contact != null) {
                val profile = contact.getProfile()
                if (profile != null) {
                    val profileLocationName = profile.getLocationName()
                    if (profileLocationName == null || profileLocationName != (prev ?: "")) {
                        locationName = profileLocationName
                    }
                    if (Strings.isNullOrEmpty(locationName)) {
                        locationName = profile.getLocation()
                    }
                }
            }
            return locationName ?: ""
        }

        @JvmStatic
        fun getHistoryText(key: String, timeSent: Long, timeAnswered: Long, hasActiveCalls: Boolean, hasPendingCalls: Boolean): CharSequence? {
            val text: String = AppServices.languageManager.getString(key)
            if (io.valnetra.d_2.p(text)) {
                return null
            }
            // Trailing empty parts are dropped
            val parts = text.split("%time%").dropLastWhile { it.isEmpty() }
            if (parts.isEmpty()) {
                return null
            }
            val index = parts[0].length
            val builder = SpannableStringBuilder(text.substring(0, index))
            builder.append(Clock.format(Clock.toTime(timeSent)))
            builder.setSpan(getContactSecondarySpan(), 0, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            if (timeAnswered > 0L && parts.size > 1) {
                val pos = builder.length
                builder.append(parts[1])
                builder.append(Clock.format(Clock.toTime(timeAnswered)))
                builder.setSpan(getPaleTextStyleSpan(), pos, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {
                // index + 6 skips the six characters of %time%; in the example, 5 + 6 = 11 equals
                // the length, so nothing more is appended.
                builder.append(text.subSequence(index + 6, text.length))
                val translatedText: String
                val pos: Int
                val wrapper: ChannelState
                val pind: Int
                if (hasActiveCalls) {
                    pos = builder.length
                    translatedText = AppServices.languageManager.getString("history_call_active")
                    builder.append(translatedText)
                    wrapper = AppServices.config.themeState().value as ChannelState
                    if (wrapper.isDarkTheme()) {
                        pind = StyleIds.GreenTextStyle_White
                    } else {
                        pind = StyleIds.GreenTextStyle_Black
                    }
                    builder.setSpan(
                        TextAppearanceSpan(
                            AppServices.appContext,
                            pind
                        ), pos, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                } else if (hasPendingCalls) {
                    pos = builder.length
                    translatedText = AppServices.languageManager.getString("history_call_pending")
                    builder.append(translatedText)
                    wrapper = AppServices.config.themeState().value as ChannelState
                    if (wrapper.isDarkTheme()) {
                        pind = StyleIds.YellowTextStyle_White
                    } else {
                        pind = StyleIds.YellowTextStyle_Black
                    }
                    builder.setSpan(
                        TextAppearanceSpan(
                            AppServices.appContext,
                            pind
                        ), pos, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                } else {
                    pos = builder.length
                    translatedText = AppServices.languageManager.getString("history_call_unknown")
                    builder.append(translatedText)
                    builder.setSpan(getPaleTextStyleSpan(), pos, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            // subSequence of a SpannableStringBuilder returns a new builder that keeps the spans,
            // so the caller does not share this one.
            return builder.subSequence(0, builder.length)
        }

        @JvmStatic
        fun getPaleTextStyleSpan(): TextAppearanceSpan {
            val id: Int
            val wrapper: ChannelState = AppServices.config.themeState().value as ChannelState
            if (wrapper.isDarkTheme()) {
                id = StyleIds.PaleTextStyle_White
            } else {
                id = StyleIds.PaleTextStyle_Black
            }
            return TextAppearanceSpan(AppServices.appContext, id)
        }

        @JvmStatic
        fun getContactSecondarySpan(): TextAppearanceSpan {
            val context = AppServices.appContext
            val id: Int
            val wrapper: ChannelState = AppServices.config.themeState().value as ChannelState
            if (wrapper.isDarkTheme()) {
                id = StyleIds.TextView_White_Contact_Secondary
            } else {
                id = StyleIds.TextView_Black_Contact_Secondary
            }
            return TextAppearanceSpan(context, id)
        }
    }
}
