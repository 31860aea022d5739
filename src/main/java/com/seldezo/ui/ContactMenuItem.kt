/*
 * Builds contact menu items on MenuItemBase from a variant code and the contact's type, picking
 * the view id, string key and icon key together.
 */
package com.seldezo.ui

import app.contacts.Contact
import app.resources.ViewIds

class ContactMenuItem : MenuItemBase {

    /**
     * Variant 10 gives unfavorite and any other variant gives favorite. isFavorite becomes the
     * enabled flag, and the order is 40.
     */
    constructor(isFavorite: Boolean, variant: Int) : this(
        if (variant == 10) ViewIds.details_menu_unfavorite else ViewIds.details_menu_favorite,
        if (variant == 10) "details_menu_unfavorite" else "details_menu_favorite",
        if (variant == 10) "ic_unfavorite" else "ic_favorite",
        isFavorite,
        false,
        40,
    )

    /**
     * Variant 1 gives disconnect and any other variant gives connect. Contact type 4 picks the
     * adhoc string and other types the channel string, while the icon and order 40 stay the same.
     */
    constructor(variant: Int, contact: Contact, enabled: Boolean) : this(
        if (variant == 1) ViewIds.menu_disconnect_channel else ViewIds.menu_connect_channel,
        if (variant != 1) {
            if (contact.type == 4) "menu_connect_adhoc" else "menu_connect_channel"
        } else {
            if (contact.type == 4) "menu_disconnect_adhoc" else "menu_disconnect_channel"
        },
        "ic_connect_channel",
        enabled,
        desc = false,
        order = 40,
    )

    /**
     * Variant 11 gives unmute and others give mute, and type 0 picks the user string, 4 adhoc and
     * others channel. For example, variant 11 with type 0 gives menu_unmute, menu_unmute_user and
     * ic_speaker_audio. The item is always disabled, at order 56.
     */
    constructor(contact: Contact, variant: Int) : this(
        if (variant == 11) ViewIds.menu_unmute else ViewIds.menu_mute,
        if (variant != 11) {
            when (contact.type) {
                0 -> "menu_mute_user"
                4 -> "menu_mute_adhoc"
                else -> "menu_mute_channel"
            }
        } else {
            when (contact.type) {
                0 -> "menu_unmute_user"
                4 -> "menu_unmute_adhoc"
                else -> "menu_unmute_channel"
            }
        },
        if (variant == 11) "ic_speaker_audio" else "ic_mute_contact",
        false,
        false,
        56,
    )

    /**
     * Every other constructor delegates here, and this one passes its six arguments to
     * MenuItemBase unchanged.
     */
    constructor(htmlViewOrDirection: Int, s: String, iconKey: String, enabled: Boolean, desc: Boolean, order: Int) : super(htmlViewOrDirection, s, iconKey, enabled, desc, order)
}
