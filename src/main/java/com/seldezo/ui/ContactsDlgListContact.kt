package com.seldezo.ui

/**
 * A placeholder row of the contacts list that stands for a call to action: name is the row's
 * string key and ctaKey the action it starts.
 */
data class ContactsDlgListContact(val name: String, val ctaKey: String)
