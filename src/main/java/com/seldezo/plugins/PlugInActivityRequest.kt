package com.seldezo.plugins

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import plugin.BackAction

@Parcelize
data class PlugInActivityRequest(
	val viewModelClass: Class<*>?,
	val viewBindingClass: Class<*>?,
	val flags: Int,
	val backAction: BackAction,
	val bundle: Bundle?
) : Parcelable {
	/**
	 * Defaults: new task plus single top, back exits, no bundle. NEW_TASK lets a non-activity
	 * context start it.
	 */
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
}
