package com.seldezo.ui

/**
 * The "gag user" entry of a channel member's context menu: the shared AddGagAction item, which
 * compares equal by type.
 */
@JvmField
val AddGagMenuItem: AddGagAction = AddGagAction.ADD_GAG
