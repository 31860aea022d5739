package com.seldezo.ui

/**
 * A contact's status icon as [ContactRowBinder.getStatusIcon] gives it: target is the icon's name
 * and delegate its colour, both null when the contact shows no status icon. kind is always 4.
 */
class StatusIcon(@JvmField val kind: Int, @JvmField val target: String?, @JvmField val delegate: Any?)
