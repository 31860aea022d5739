package com.seldezo.ui

/**
 * One address to invite a contact at: a phone number when phone is set, an email otherwise.
 */
data class InviteItem(val label: String, val phone: Boolean)
