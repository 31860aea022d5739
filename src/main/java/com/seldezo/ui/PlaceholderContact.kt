/*
 * Fills a contact-list row from two fixed strings rather than from an account contact: the name is
 * the row title and the description is its info text. The image button stays visible but cannot be
 * clicked. The text button becomes an invite button whose click goes through ActivityClickListener
 * with code 10. The tile is an initials drawable made from the name. invite() either opens the
 * address-book import of the AddUserActivity behind contactInfo or first asks that activity for
 * the contacts permission.
 */
package com.seldezo.ui

import android.os.SystemClock
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import app.account.RefCountedSource
import app.profile.MapFeatures
import app.ui.AppServices

/**
 * Contact list item with an invite button and a tile built from the first and last letters of its name.
 */
class PlaceholderContact(
    val name2: String,
    val description: String,
    val contactInfo: MarkerClickListener,
    config: app.dispatch2.ConfigHub,
    accountSupplier: app.account3.AccountSupplier,
    displayNameProvider: app.ui.ContactNameFormatter,
    signInManager: app.ui.SignInManager
) :
    ContactListItem(config, accountSupplier, displayNameProvider, signInManager) {

    override fun getViewType(): Int {
        return 9
    }

    /**
     * The image button only carries the description as its content description: it has no listener
     * and is neither clickable nor focusable.
     */
    override fun resetImageButton(b: ImageButton) {
        b.setOnClickListener(null)
        b.setFocusable(false)
        b.setClickable(false)
        b.setVisibility(View.VISIBLE)
        b.setContentDescription(description)
    }

    override fun resetButton(b: Button) {
        b.setFocusable(false)
        b.setClickable(true)
        b.setEnabled(true)
        b.setVisibility(View.VISIBLE)
        b.setText(AppServices.languageManager.getString("invite_button"))
        b.setOnClickListener(ActivityClickListener(this, 10))
    }

    override fun bindIcon(
        view: View,
        icon: ProfileImageView?,
        config: MapFeatures,
        bundleProfile: Boolean,
        unhandledCount: Int,
        isActive: Boolean
    ) {
        // Rows without an icon view skip tile binding entirely. Otherwise tiles, status and
        // foreground are cleared first, so nothing set by an earlier bind stays on the view.
        icon ?: return
        icon.clearTiles()
        icon.setStatusDrawable(null, 0.0f)
        icon.setForegroundDrawable(null)
        val s = name2
        // The initials are the first and last characters of the name. For example, "Alice" gives
        // "Ae" and "Bo" gives "Bo", while a one-letter name gives that letter twice. The name must
        // be non-empty, since index 0 is read.
        val str = s.toCharArray()[0].toString() + s.substring(s.length - 1)
        val drawable = ContactIcons.createInitialsDrawable(str, isActive, true)
        val provider = io.michaelrocks.libphonenumber.android.metadata.source.a_2(drawable, 9)
        val key = str
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // The source is keyed by the initials and stamped with the current uptime. A reference is
        // held while the icon is given the source and is released once binding is done.
        val tileSource = RefCountedSource(provider, key, elapsedRealtime)
        tileSource.acquireRef()
        icon.setOnlyTileIcon(tileSource, "")
        com.google.android.material.sidesheet.a_2.V(icon, "")
        tileSource.releaseRef()
    }

    /**
     * The invite button: opens the address-book import of the screen that [contactInfo] answers
     * for, asking for the contacts permission first, as that screen's own import button does.
     */
    fun invite() {
        // contactInfo's target must be an AddUserActivity, or this cast throws.
        val activity = contactInfo.target as AddUserActivity
        if (activity.permissionsState.hasContactsPermission()) {
            activity.openImportUsers()
        } else {
            // Without the permission, READ_CONTACTS is requested from that activity, with
            // contactInfo passed along. The import is not opened from this branch.
            activity.requestPermissions(false, setOf("android.permission.READ_CONTACTS"), contactInfo)
        }
    }

    override fun bindStatusIcon(icon: ProfileImageView?) {
    }

    override fun getInfoText(): CharSequence? {
        return description
    }

    override fun getNameText(): CharSequence? {
        return name2
    }
}
