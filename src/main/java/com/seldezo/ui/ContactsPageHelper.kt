package com.seldezo.ui

/** Helper of the SDK activity for its contacts page; the activity is handed one when injected. */
interface ContactsPageHelper
