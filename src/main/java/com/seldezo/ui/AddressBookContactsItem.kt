/*
 * Binds the address book contacts entry of a contact list as a fixed row with a localized title,
 * an info line and counter that depend on count, and the ic_address_book icon in place of a
 * profile picture. Sort key, type rank and availability are constants, and the image, button and
 * plain view are reset rather than bound. decorateView registers the item as the content view's
 * VisibilityEvents, and onVisible then reports the row to the weakly held listener.
 */
package com.seldezo.ui

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import app.account3.AccountSupplier
import app.dispatch2.FirebaseConfig
import app.photo.ImageUtils
import app.profile.MapFeatures
import app.resources.R
import app.ui.AppServices
import app.ui.ContactNameFormatter
import app.ui.SignInManager
import java.lang.ref.WeakReference
import wa.VisibilityEvents

class AddressBookContactsItem(config: FirebaseConfig, accountProvider: AccountSupplier, nameFormatter: ContactNameFormatter, signInManager: SignInManager) : ContactItemBinder(config, accountProvider, nameFormatter, signInManager), VisibilityEvents {
    /**
     * Set by the caller. Above 0 it shows the info line and the counter, so a count of 3 puts
     * formatCount(3) in counter_text. At 0 or less there is no info line and the counter falls
     * back to the base binding.
     */
    @JvmField
    var count: Int = 0
    /**
     * Held weakly, so the row never keeps the listener alive, and once the reference is cleared
     * onVisible does nothing.
     */
    @JvmField
    var listener: WeakReference<ItemSelectionListener>? = null
    override fun getSortKey(): Long = 0L

    override fun getTypeRank(): Long = -2L

    override fun isAvailable(): Boolean = false

    override fun getInfoText(): CharSequence? = if (count > 0) AppServices.languageManager.getString("address_book_contacts_info") else null

    override fun getNameText(): CharSequence? = AppServices.languageManager.getString("address_book_contacts_title")

    override fun resetImage(imageView: ProfileImageView?) {
        imageView ?: return
        BaseContactItem.resetImageView(imageView)
    }

    /**
     * Hides the button and strips its listener, focus and description, so the row offers no button
     * action.
     */
    override fun resetImageButton(button: ImageButton) {
        button.setOnClickListener(null)
        button.setFocusable(false)
        button.setClickable(false)
        button.setVisibility(View.GONE)
        button.setContentDescription("")
    }

    override fun bindCounter(counterView: View) {
        if (!counterVisible) {
            counterView.setVisibility(View.GONE)
        } else {
            if (count <= 0) {
                super.bindCounter(counterView)
            } else {
                val counterText = counterView.findViewById(R.id.counter_text) as TextView
                counterText.setText(ImageUtils.formatCount(count))
                // The counter is display only, with no click handler, tag or focus.
                counterView.setOnClickListener(null)
                counterView.setTag(null)
                counterView.setFocusable(false)
                counterView.setClickable(false)
                counterView.setVisibility(View.VISIBLE)
            }
        }
    }

    override fun resetPlainView(view: View?) {
        if (view != null) BaseContactItem.resetView(view)
    }

    override fun bindStatusIcon(imageView: ProfileImageView?) {
    }

    /**
     * The cast throws ClassCastException if the content view is not a LinearLayoutEx.
     */
    override fun decorateView(contentView: View) {
        (contentView as LinearLayoutEx).setVisibilityEvents(this)
    }

    override fun bindIcon(contentView: View, imageView: ProfileImageView?, mapType: MapFeatures, onlyMapPlaceholder: Boolean, placeholderColor: Int, showPlaceholderIcon: Boolean) {
        // The map and placeholder arguments are ignored, and tiles, status and foreground are
        // cleared before the icon is set.
        imageView ?: return
        imageView.clearTiles()
        imageView.setStatusDrawable(null, 0.0f)
        imageView.setForegroundDrawable(null)
        com.google.android.material.sidesheet.a_2.V(imageView, "ic_address_book")
    }

    override fun onVisible(view: View) {
        val target = listener?.get()
        if (target != null) {
            target.onItemTapped(null, 16)
        }
    }
}
