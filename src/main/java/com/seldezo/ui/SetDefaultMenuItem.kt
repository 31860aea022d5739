package com.seldezo.ui

/** The context-menu entry that makes a contact the default one. */
@JvmField
val SetDefaultMenuItem: SetDefaultContactOption = SetDefaultContactOption.SET_DEFAULT_CONTACT
