/*
 * Menu item for a block duration whose code is the duration cut to Int and whose text is built
 * from the duration, not from a key.
 */
package com.seldezo.ui

import app.localization.LocalizedStrings

abstract class BlockUserMenuItem constructor(val blockTime: Long, iconUrl: String?) :
    MenuItem2(blockTime.toInt(), "", iconUrl = iconUrl) {
    
    final override fun resolveText(languageManager: LocalizedStrings): CharSequence? {
        // A positive blockTime is formatted as an elapsed time, and zero or a negative value gives
        // the "forever" text.
        return if (blockTime > 0) languageManager.formatElapsed(blockTime, 1, false, true, false) else languageManager.getString("menu_block_user_forever")
    }
}
