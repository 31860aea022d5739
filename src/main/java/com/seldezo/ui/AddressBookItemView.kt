/*
 * Binds one row of an address book list, either a section header or a contact entry with its name,
 * info line, avatar and invite controls. The first constructor derives the info text and icon from
 * an AddressBookEntry, and the second builds a section row. getView first drops the previous
 * binding's avatar wait through prepare and refresh. It then inflates or reuses a view, shows a
 * cached avatar or queues an AvatarRequest, and sets up the invite button. Avatar results arrive
 * through onProfileImageReady or onProfileImageMissing, are posted to the UI runner and end in
 * applyProfileImage, which draws only if the view still shows this contact's image id.
 */
package com.seldezo.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import addressbook.AddressBookContact
import addressbook.AddressBookEntry
import android.os.SystemClock
import app.account.RefCountedSource
import app.account3.AccountListener
import io.michaelrocks.libphonenumber.android.metadata.source.a_2
import app.ProfileImageManager
import avatars.AvatarCallback
import avatars.AvatarRequest
import cache.ImageCache
import contacts.Contact
import contacts.ContactProfile
import core.ProfileImage
import app.account3.AccountSupplier
import graphics.Image
import profile.ProfileSource
import res.R
import runtime.LoadState
import runtime.ResultFlag
import app.ui.AppServices
import services.MyInfoModel
import services.TextStyles
import settings.ProfilePictureMode
import strings.StringCompare
import textutil.StringChecks

import java.lang.ref.WeakReference

class AddressBookItemView : ContactRowBinder, ListEntry, AvatarCallback {

    /**
     * In the shown code this is only checked for null; while it is null, getView never shows the
     * invite button.
     */
    var listenerRef: WeakReference<*>? = null
    var contact: AddressBookEntry? = null
    var avatarManager: com.airbnb.lottie.manager.a_2? = null
    var profile: ContactProfile? = null
    /**
     * Holds the section title for section rows and the contact name otherwise; it also seeds the
     * placeholder tile.
     */
    val displayName: String?
    var inviteSent: Boolean = false
    /**
     * Non-zero only for entries with a user name, where it puts the launcher icon beside the info
     * text.
     */
    var iconRes: Int = 0
    var infoText: String? = null
    /**
     * Set only by the section constructor; it selects the layout, the view type and isEnabled.
     */
    var isSection: Boolean = false
    /** The tokens of the avatar requests that this row still waits for. */
    var loadTokens: Array<LoadState>? = null

    constructor(
        context: Context, c: AddressBookEntry, manager: com.airbnb.lottie.manager.a_2, profileImageManager: ProfileImageManager, accountProvider: AccountSupplier, myInfoModel: MyInfoModel, textStyles: TextStyles
    ) : super(profileImageManager, accountProvider, myInfoModel, textStyles) {
        this.contact = c
        this.avatarManager = manager
        val userName: String? = c.getUserName()
        // A non-empty user name marks an app user: a ContactProfile with caching off is created
        // for the profile picture, and the name becomes the info text.
        if (!StringChecks.isEmpty(userName)) {
            this.profile = ContactProfile(userName)
            profile!!.useCache = false
        }
        val primaryInfo: String? = c.getPrimaryInfo()
        val secondaryInfo: String? = c.getSecondaryInfo()
        this.displayName = c.displayName
        inviteSent = c.isInviteSent()
        val preferSecondary = AddressBookPrefs.preferSecondaryInfo(context)
        if (!StringChecks.isEmpty(userName)) {
            this.iconRes = R.mipmap.ic_launcher
            this.infoText = userName
        } else {
            // Without a user name the info comes from the entry: secondary info when the
            // preference asks for it and it is non-empty, otherwise primary info. For example,
            // preferSecondary true with an empty secondary info falls back to primary info.
            if (preferSecondary && !StringChecks.isEmpty(secondaryInfo)) {
                this.infoText = secondaryInfo
            } else {
                this.infoText = primaryInfo
            }
            // When StringCompare finds this text equal to the display name it is dropped, so no
            // second line repeats the name.
            if (StringCompare.compare(displayName, infoText) == 0) {
                this.infoText = null
            }
        }
    }

    /**
     * Builds a section header row: only isSection and displayName are set, so contact, profile and
     * avatarManager stay null.
     */
    constructor(
        displayName: String?, profileImageManager: ProfileImageManager, accountProvider: AccountSupplier, myInfoModel: MyInfoModel, textStyles: TextStyles
    ) : super(profileImageManager, accountProvider, myInfoModel, textStyles) {
        this.isSection = true
        this.displayName = displayName
    }

    override fun findProfileImage(view: View?): ProfileImageView? {
        return view?.findViewById(R.id.thumbnail)
    }

    val profileFile: ProfileSource?
        get() = profile

    @Suppress("UNCHECKED_CAST")
    override fun getView(view: View?, group: ViewGroup): View {
        val visible: View
        prepare()
        refresh()
        val context = group.context
        val landscape = Layouts.isLandscape(context)
        // A reused view is assumed to match this row's kind; getViewType keeps sections and
        // contacts apart, so the TextView cast below holds.
        if (view == null) {
            val inflater = LayoutInflater.from(context)
            visible = if (this.isSection) inflater.inflate(R.layout.section, null as ViewGroup?) else inflater.inflate(if (landscape) R.layout.address_book_landscape else R.layout.address_book_portrait, null as ViewGroup?)
        } else {
            visible = view
        }
        if (isSection) {
            val section = visible as TextView
            section.setText(displayName)
            return visible
        }
        val c: ProfilePictureMode = AppServices.uiManagerProvider.get().getProfilePictureMode()
        val flag: Boolean = c.showsPictures
        val pi = findProfileImage(visible)
        visible.setTag(null as Any?)
        val alpha = visible.findViewById<TextView>(R.id.name_text)!!
        val view2 = visible.findViewById<View>(R.id.info_parent)!!
        val text = view2.findViewById<TextView>(R.id.info_text)!!
        val image2 = visible.findViewById<ImageView>(R.id.bonus)
        val image3 = visible.findViewById<ImageView>(R.id.info_extra)
        val image = visible.findViewById<ImageView>(R.id.info_icon)
        val invite = visible.findViewById<View>(R.id.invite_btn_parent)!!
        ContactRowBinder.configureTextView(visible, R.id.name_text, true)
        ContactRowBinder.configureTextView(visible, R.id.info_text, true)
        alpha.setText(displayName)
        text.setText(infoText)
        invite.setVisibility(View.VISIBLE)
        var icon: Drawable? = null
        if (iconRes != 0) icon = ContextCompat.getDrawable(context, iconRes)
        var visibility = 0
        // Visibility 8 is View.GONE, so the info line hides only when there is neither text nor an
        // icon.
        if (StringChecks.isEmpty(infoText) && icon == null) visibility = 8
        view2.setVisibility(visibility)
        image3?.setImageDrawable(icon)
        image3?.setVisibility(if (icon != null) View.VISIBLE else View.GONE)
        image2?.setVisibility(View.GONE)
        image?.setVisibility(View.GONE)
        // The layouts must contain R.id.thumbnail. The picture hides when the mode shows no
        // pictures, and the tiles, status and foreground left by a previous binding are cleared.
        pi!!.setVisibility(if (flag) View.VISIBLE else View.GONE)
        pi.clearTiles()
        pi.setStatusDrawable(null, 0f)
        pi.setForegroundDrawable(null)
        pi.setCircular(flag)
        if (flag) {
            val colored = AppServices.config.tileIconSetting().value.isColored()
            val n = this.contact
            if (n == null) {
                showProfilePicture(visible, pi, c, false, colored, null)
            } else {
                // A fresh token for each binding is kept in loadTokens so the next prepare can
                // clear it; the same token goes into the AvatarRequest.
                val tokens = arrayOf(LoadState())
                loadTokens = tokens
                val state = LoadState()
                val manager = avatarManager!!
                val token = tokens[0]
                state.clear()
                // While manager.i is null, no cache lookup or request happens and tile stays null.
                val man = manager.i as LoadState?
                var tile: Image? = null
                // Use a cached image if there is one, else queue a request (merged with a pending one for the same contact)
                run lookup@{
                    if (man != null) {
                        val args = ResultFlag(0)
                        val imageId = n.getImageId()
                        // The image cache is asked first, keyed by lookup key and image id; a hit,
                        // or the flag set by find, ends the lookup with nothing queued.
                        tile = (manager.k as ImageCache).find(0, n.getLookupKey(), imageId, args)
                        if (tile != null || args.value) return@lookup
                        // Marking the local state pending keeps the placeholder branch below from
                        // loading the profile picture while a request is out.
                        state.setPending()
                        val listener = AvatarRequest(n, this, visible, token)
                        val requests = manager.j as ArrayList<AvatarRequest>
                        // Under the lock on the request list, a request already in l or queued for
                        // the same contact gets this listener attached instead of a new entry; the
                        // list is scanned newest first.
                        synchronized(requests) {
                            val act = manager.l as AvatarRequest?
                            if (act != null) {
                                val other = act.contact
                                if (other != null && other.isSame(n)) {
                                    (manager.l as AvatarRequest).attach(listener)
                                    return@lookup
                                }
                            }
                            for (i in (requests.size - 1) downTo 0) {
                                val session = requests[i]
                                val other = session.contact
                                if (other != null && other.isSame(n)) {
                                    session.attach(listener)
                                    return@lookup
                                }
                            }
                            requests.add(listener)
                        }
                        // signal is reached only when a new request was added, because both
                        // merging paths return before it.
                        man.signal()
                    }
                }
                val cached = tile
                val shown: Image
                if (cached != null) {
                    // The tile label is set to the image id string, which applyProfileImage
                    // compares later; a cache hit needs no wait, so the tokens are dropped.
                    pi.setOnlyTileIcon(cached, n.getImageId().toString())
                    loadTokens = null
                    shown = cached
                } else {
                    // Without a cached image, a placeholder tile from the display name is shown.
                    // The profile picture loads only when no avatar request is pending and the row
                    // has an app user profile.
                    shown = TileIcons.create(displayName, 0, colored, false)
                    pi.setOnlyTileIcon(shown, n.getImageId().toString())
                    if (!state.isPending() && profile != null) {
                        showProfilePicture(visible, pi, c, false, colored, null)
                    }
                }
                // In both branches, the local reference to the tile is released after the tile has
                // been set on the view.
                shown.release()
            }
        }
        val languageManager = AppServices.languageManager
        val inviteBtn = visible.findViewById<Button>(R.id.invite_btn)!!
        val statusText = visible.findViewById<TextView>(R.id.request_sent_text)!!
        val progress: View = visible.findViewById<ProgressBar>(R.id.progress)
        if (contact != null) {
            // The status text names a contact request for app users and an invite for everyone
            // else.
            val key = if (contact!!.isAppUser()) "add_contact_request_sent" else "add_contact_invite_sent"
            statusText.setText(languageManager.getString(key))
        }
        if (contact != null) {
            inviteSent = contact!!.isInviteSent()
        }

        statusText.setVisibility(if (inviteSent) View.VISIBLE else View.GONE)
        progress.setVisibility(if (contact != null && contact!!.isInviting()) View.VISIBLE else View.GONE)
        // The button shows only when there is an entry, a listener reference, no invite sent and
        // none in progress; an entry that is inviting shows the progress bar instead.
        if (contact == null || listenerRef == null || inviteSent || contact!!.isInviting()) {
            inviteBtn.setVisibility(View.GONE)
        } else {
            inviteBtn.setVisibility(View.VISIBLE)
            inviteBtn.setText(languageManager.getString(if (contact!!.isAppUser()) "button_add" else "invite_friends_invite"))
            inviteBtn.setOnClickListener(InviteClickListener(this, progress, 0, inviteBtn))
        }
        return visible
    }

    /** Clears the tokens of the outstanding avatar requests, so their results are no longer awaited. */
    fun prepare() {
        // Each token of the last binding is cleared, then the array itself is dropped.
        loadTokens?.forEach { it.clear() }
        loadTokens = null
    }

    /** Releases the profile loads of the previous binding. */
    fun refresh() {
        releasePendingRequest()
        releaseProfileRequests()
    }

    /** The app user that this row stands for, when the account has them as a contact. */
    override fun getContact(): Contact? = profile?.userName?.let { getAccount().contactRepository.findContact(it) }

    /** Shows the app user's avatar as the contact rows do; the mode decides whether pictures load. */
    fun showProfilePicture(row: View, image: ProfileImageView, mode: ProfilePictureMode, paused: Boolean, light: Boolean, defaultName: String?) {
        // The mode only picks between MapFeatures.ENABLED and DISABLED, and light is passed
        // negated.
        bindContactIcon(row, image, if (mode.showsPictures) app.profile.MapFeatures.ENABLED else app.profile.MapFeatures.DISABLED, paused, !light, defaultName)
    }

    /**
     * Address book rows carry no id.
     */
    override fun getId(): String? = null

    /**
     * Sections are view type 0 and contact rows type 1, so a recycled view is reused only for the
     * same kind of row.
     */
    override fun getViewType(): Int {
        if (!isSection) {
            return 1
        }
        return 0
    }

    /**
     * May run on the thread that delivers the avatar. The bitmap is wrapped with its URL and the
     * current elapsedRealtime in a pooled runnable, which is posted to the UI runner. If the pool
     * is empty, an error is logged and the result is dropped.
     */
    override fun onProfileImageReady(o: Any?, entry: AddressBookEntry?, image: ProfileImage?) {
        val r = PictureAndProfileRunnablePool.acquire()
        if (r == null) {
            val c = AppServices.logger
            c.error("Failed to acquire runnable for profile image load")
            return
        }
        r.reset(entry as AddressBookContact?, this, o, image?.let { RefCountedSource(a_2(it.bitmap), it.url, SystemClock.elapsedRealtime()) })
        val runner = AppServices.uiRunnerProvider.get()
        runner.postDelayed(r, 0)
    }

    /**
     * Follows the same path with no image, so applyProfileImage falls back to the profile picture.
     */
    override fun onProfileImageMissing(o: Any?, entry: AddressBookEntry?) {
        val r = PictureAndProfileRunnablePool.acquire()
        if (r == null) {
            val c = AppServices.logger
            c.error("Failed to acquire runnable for profile image load")
            return
        }
        r.reset(entry as AddressBookContact?, this, o, null)
        val runner = AppServices.uiRunnerProvider.get()
        runner.postDelayed(r, 0)
    }

    /**
     * Nothing happens unless both the contact and the target view are given.
     */
    override fun showAddressBookPicture(contact: AddressBookContact?, target: View?, icon: AccountListener?) {
        if (contact != null && target != null) applyProfileImage(contact, target, icon)
    }

    fun applyProfileImage(entry: AddressBookEntry, view: View, image: AccountListener?) {
        var flag: Boolean = false
        // This is an identity check: a result for an entry that this row no longer holds is
        // ignored.
        if (entry !== contact) return
        val pi = findProfileImage(view) ?: return
        val session = entry.getImageId()
        if (session != null) {
            // Under the lock on the view, the result applies only if the first tile label still
            // equals this entry's image id as set in getView; a view recycled for another contact
            // carries another id and is left alone.
            synchronized(pi) {
                val images = pi.tiles
                if (images != null && images.isNotEmpty()) {
                    val shownId = pi.tileLabels[0]
                    if (shownId != null && shownId == session.toString()) {
                        flag = true
                    }
                }
            }
        }
        if (flag) {
            // With an image, the pending tokens are cleared and the image becomes the only tile.
            // Without one, an app user's profile picture is shown with pictures forced on.
            if (image != null) {
                prepare()
                pi.setOnlyTileIcon(image, contact!!.getImageId().toString())
            } else if (profile != null) {
                val j = ProfilePictureMode.ENABLED
                val config = AppServices.config
                showProfilePicture(view, pi, j, false, config.tileIconSetting().value.isColored(), null)
            }
        }
    }

    /**
     * Section headers cannot be selected.
     */
    override fun isEnabled(): Boolean {
        return !isSection
    }
}
