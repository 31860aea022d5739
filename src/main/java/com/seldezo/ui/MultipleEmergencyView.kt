/*
 * Shows one row for a received emergency inside this LinearLayout. bind() builds or reuses a
 * single child inflated from received_emergency and fills its name text from emergency, index and
 * count. It fills the location text from the history item that addEmergencyMessage returns. The
 * injected providers supply the message store and the localized strings, so bind can work only
 * after injection, which the constructors skip in edit mode. clickListener and emergency are read
 * on each bind and cleared on detach, so a caller has to set them again before binding a
 * reattached view.
 */
package com.seldezo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.contacts.Contact
import app.emergency.EmergencyAlert
import app.history3.MessageStore
import app.history5.LocationHistoryItem
import app.imagecache.StatusColor
import app.inject.ImageLoaderProvider
import app.localization.LocalizedStrings
import app.photo.ImageUtils
import app.resources.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MultipleEmergencyView : Hilt_MultipleEmergencyView {

    /**
     * index and count feed only the name text; a count of exactly 1 shows the bare display name.
     */
    var index: Int = 0

    var count: Int = 0

    var emergency: EmergencyAlert? = null

    private val nameText: String
        get() {
            // Returns an empty string when emergency or its display name is null. Any count other
            // than 1, including 0, uses the emergency_multiple_suffix pattern: for index 2 and
            // count 3, %name%, %value% and %total% become the display name, "2" and "3".
            val s = languageManager.get()
            emergency?.displayName?.let {
                if (count != 1) {
                    return s.getString("emergency_multiple_suffix")
                        .replace("%name%", it)
                        .replace("%value%", index.toString())
                        .replace("%total%", count.toString())
                }
                return it
            }
            return ""
        }

    val contact: Contact?
        get() = emergency?.contact

    /**
     * Written only by bind. It stays null when the message store returns nothing or returns
     * something that is not a LocationHistoryItem.
     */
    var historyItem: LocationHistoryItem? = null
        private set

    var clickListener: OnClickListener? = null

    lateinit var historyProvider: ImageLoaderProvider<MessageStore>

    lateinit var languageManager: ImageLoaderProvider<LocalizedStrings>

    constructor(context: Context) : super(context) {
        if (!isInEditMode) {
            inject()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (!isInEditMode) {
            inject()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        if (!isInEditMode) {
            inject()
        }
    }

    /**
     * Reuses child 0 when present; otherwise it inflates a new row without attaching it, so the
     * row joins the layout only at the end. If any of the three expected views is missing, the
     * method returns early, and a freshly inflated row is then never added.
     */
    fun bind() {
        val childAt = getChildAt(0)
        var view = childAt
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.received_emergency, this, false)
        }
        val nameText = view!!.findViewById<View>(R.id.nameText) as? TextViewEx
        if (nameText == null) {
            return
        }
        val locationText = view.findViewById<View>(R.id.locationText) as? TextViewEx
        if (locationText == null) {
            return
        }
        val locationPin = view.findViewById<View>(R.id.locationPin) as? ImageButtonEx
        if (locationPin == null) {
            return
        }

        nameText.setText(this.nameText)
        val history = historyProvider.get()
        val emergency = emergency
        // The third argument is 0 for the user's own emergency and -1 otherwise. With a null
        // store, add is null, so historyItem becomes null and the location text is blanked.
        val add = history?.addEmergencyMessage(
            512,
            emergency?.emergencyId,
            if (emergency?.isOwn == true) 0 else -1
        )
        val item = add as? LocationHistoryItem
        val locationName = item?.address
        locationText.setText(locationName ?: "")

        historyItem = item
        val locale = languageManager.get()
        locationPin.setContentDescription(locale.getString("details_location"))

        // An empty address hides the location text, and the pin copies that visibility on the next
        // step, so the pin never shows without an address. Visibility is written only when it
        // changes.
        val s = locationText.getText()
        val empty = ImageUtils.isEmpty(s)
        if (locationText.getVisibility() != View.GONE && empty) {
            locationText.setVisibility(View.GONE)
        } else if (locationText.getVisibility() != View.VISIBLE && !empty) {
            locationText.setVisibility(View.VISIBLE)
        }
        locationPin.setVisibility(locationText.getVisibility())

        // The listeners are set on each bind, as a detach drops them; the icon and layout are only
        // set up when the row is inflated for the first time
        locationPin.setOnClickListener(clickListener)
        view.setOnClickListener(clickListener)
        if (childAt == null) {
            com.google.android.material.sidesheet.a_2.W(
                locationPin, "ic_user_list_location", StatusColor.WHITE, 0,
            )
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
            )
            params.gravity = android.view.Gravity.CENTER_VERTICAL
            addView(view, params)
        }
    }

    /**
     * Removes the listeners from the row and its pin, then clears clickListener and emergency. A
     * later bind without setting them again shows an empty name and handles no clicks.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val view = getChildAt(0)
        if (view != null) {
            view.setOnClickListener(null as OnClickListener?)
            val locationPin = view.findViewById<View>(R.id.locationPin)
            if (locationPin != null) {
                locationPin.setOnClickListener(null as OnClickListener?)
            }
        }
        clickListener = null as OnClickListener?
        emergency = null
    }
}
