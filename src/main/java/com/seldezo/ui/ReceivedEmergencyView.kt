/*
 * Row view that shows one received emergency: the sender's name, tagged with its position when
 * several emergencies are shown, and the address of the location stored for it. bind sets the data
 * and the click listener, and refresh replaces only the data; both rebuild the contents through
 * updateViews. updateViews inflates the layout on the first pass and adds it as the only child.
 * Detaching clears the listeners and the emergency.
 */
package com.seldezo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.lanrinex.pocindonesia.R
import common.CommonServices
import common.TextHelper
import contacts.Contact
import core.ServiceLocator
import data.LocationData
import emergency.ReceivedEmergency
import icons.IconHelper
import icons.IconTint

class ReceivedEmergencyView : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private var emergency: ReceivedEmergency? = null
    private var position: Int = 0
    private var total: Int = 0

    private var location: LocationData? = null

    private var clickListener: View.OnClickListener? = null

    private fun updateViews() {
        // The existing first child is reused; inflating with attachToRoot false keeps it out of
        // the view until listeners and the icon are set below.
        var container = getChildAt(0)
        if (container == null) {
            container = LayoutInflater.from(context).inflate(R.layout.received_emergency, this, false)
        }
        // If any expected child is missing or has another type, nothing is updated and the layout
        // is never added.
        val nameText = container.findViewById<View>(R.id.nameText) as? TextViewEx ?: return
        val locationText = container.findViewById<View>(R.id.locationText) as? TextViewEx ?: return
        val locationPin = container.findViewById<View>(R.id.locationPin) as? ImageButtonEx ?: return

        val emergency = emergency
        val emergencyContact = emergency?.getSender()
        val name = if (emergencyContact != null) {
            val lp = CommonServices.getLanguage()
            // A null display name becomes an empty string, so the template still gets filled.
            val name = ServiceLocator.getNameFormatter().getDisplayName(emergencyContact, false) ?: ""
            // With total 1 the bare name is shown; otherwise the template is filled, e.g. position
            // 2 and total 3 put "2" in %value% and "3" in %total%.
            if (total == 1) name else lp.getString("emergency_multiple_suffix")
                    .replace("%name%", name, false)
                    .replace("%value%", position.toString(), false)
                    .replace("%total%", total.toString(), false)
        }
        else ""
        nameText.text = name

        SeldezoBaseApplication.getInstance()
        // The lookup uses key 512 and the emergency's id and is kept in the field so getLocation
        // returns what was last shown; it is null when there is no store, no emergency or no
        // LocationData item.
        location = ClientProvider.get().getDataStore()?.findItem(512, emergency?.getId()) as? LocationData
        val location = location
        locationText.text = location?.getAddress() ?: ""
        locationPin.contentDescription = CommonServices.getLanguage().getString("details_location")

        // Visibility changes only when it must, and the pin always follows the address text, so an
        // empty address hides both.
        val hasLocation = !TextHelper.isEmpty(locationText.text)
        if (locationText.visibility != View.GONE && !hasLocation) {
            locationText.visibility = View.GONE
        } else if (locationText.visibility != View.VISIBLE && hasLocation) {
            locationText.visibility = View.VISIBLE
        }
        locationPin.visibility = locationText.visibility

        // Listeners, icon and layout params are applied only on the first pass; later refresh
        // calls leave them as they are.
        if (getChildAt(0) == null) {
            // The inflated layout has not been added yet
            locationPin.setOnClickListener(clickListener)
            container.setOnClickListener(clickListener)
            IconHelper.Companion.setIcon(locationPin, "ic_user_list_location", IconTint.WHITE)
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            lp.gravity = Gravity.CENTER_VERTICAL
            this.addView(container, lp)
        }
    }

    fun bind(
            emergency: ReceivedEmergency?,
            pos: Int,
            total: Int,
            clickListener: View.OnClickListener
    ) {
        this.emergency = emergency
        this.position = pos
        this.total = total
        this.clickListener = clickListener
        updateViews()
    }

    fun refresh(
            emergency: ReceivedEmergency?,
            pos: Int,
            total: Int
    ) {
        this.emergency = emergency
        this.position = pos
        this.total = total
        updateViews()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val container = this.getChildAt(0)
        if (container != null) {
            container.setOnClickListener(null)
            container.findViewById<View>(R.id.locationPin)?.setOnClickListener(null)
        }
        this.clickListener = null
        this.emergency = null
    }

    /**
     * Comes from getContact, not from getSender, which supplies the displayed name; null when
     * unbound or after detach.
     */
    fun getEmergencyContact(): Contact? {
        return emergency?.getContact()
    }

    fun getEmergency(): ReceivedEmergency? {
        return emergency
    }

    fun getLocation(): LocationData? {
        return location
    }
}
