package com.seldezo.ui

/** The "clear default contact" menu entry: the shared ClearDefaultContactAction item. */
@JvmField
val ClearDefaultMenuItem: ClearDefaultContactAction = ClearDefaultContactAction.INSTANCE
