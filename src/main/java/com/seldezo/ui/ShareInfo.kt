package com.seldezo.ui

/** What an invitation shares: a link, a text, or both. */
data class ShareInfo(val link: String?, val text: String?)
