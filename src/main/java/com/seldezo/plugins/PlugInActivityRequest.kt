/*
 * Carries what a plug-in activity launch needs and flattens it into a Parcel so it can travel in
 * an Intent. Classes travel by name and come back through Class.forName, and a null class is
 * written as a null string. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.seldezo.plugins

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import plugin.BackAction

data class PlugInActivityRequest(
	val viewModelClass: Class<*>?,
	val viewBindingClass: Class<*>?,
	val flags: Int,
	val backAction: BackAction,
	val bundle: Bundle?
) : Parcelable {
	constructor(
		viewModelClass: Class<*>?,
		viewBindingClass: Class<*>?
	) : this(
		viewModelClass,
		viewBindingClass,
		Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP,
		BackAction.exit,
		null
	)

	/**
	 * A missing back-action name fails the !!, and an unknown one makes valueOf throw.
	 */
	private constructor(parcel: Parcel) : this(
		parcel.readString()?.let { Class.forName(it) },
		parcel.readString()?.let { Class.forName(it) },
		parcel.readInt(),
		BackAction.valueOf(parcel.readString()!!),
		parcel.readBundle(PlugInActivityRequest::class.java.classLoader)
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(viewModelClass?.name)
		parcel.writeString(viewBindingClass?.name)
		parcel.writeInt(this.flags)
		parcel.writeString(backAction.name)
		parcel.writeBundle(bundle)
	}

	override fun describeContents() = 0

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<PlugInActivityRequest> {
			override fun createFromParcel(parcel: Parcel) = PlugInActivityRequest(parcel)

			override fun newArray(size: Int) = arrayOfNulls<PlugInActivityRequest>(size)
		}
	}
}
