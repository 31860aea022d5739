package com.seldezo.ui

/** The context-menu entry that unpins a message. */
@JvmField
val UnpinMenuItem: UnpinMessageMenuItem = UnpinMessageMenuItem.INSTANCE
