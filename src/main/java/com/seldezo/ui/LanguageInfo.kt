package com.seldezo.ui

import app.imagecache.ResourceNode

/**
 * A row of a language or contact list as the row composable shows it; its tile icon may be missing.
 */
interface LanguageInfo {
    val tileIcon: ResourceNode?
}
