package com.google.android.material.search

import app.timer.Ticker

/**
 * The news bot's parts, held for its storage (com.seldezo.ui.WrappedStorage) while the bot runs.
 * The slots keep the names that their readers use: a contact, b news client, c preferences,
 * d playback bridge, e analytics, f contacts, g text source, h image source, i language,
 * j ticker, k installations tag, l app version, m customization, n account key, o upsell tags.
 */
class NewsBotParts(
    val a: Any?,
    val b: Any?,
    val c: Any?,
    val d: Any?,
    val e: Any?,
    val f: Any?,
    val g: Any?,
    val h: Any?,
    val i: Any?,
    val j: Ticker,
    val k: Any?,
    val l: Any?,
    val m: Any?,
    val n: String,
    val o: Set<String>?
)
