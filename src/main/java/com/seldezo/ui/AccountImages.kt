package com.seldezo.ui

import app.account3.AccountListener

/**
 * Turns a generated avatar into the profile image of an account row.
 */
object AccountImages {
    /**
     * The avatar is already a ready image holding its own reference, which the row takes over; a
     * missing avatar leaves the row without an image. size 0 keeps the avatar's size, style is the
     * appearance style it was drawn in, and round asks for a circular crop, which a generated
     * avatar already has when it was made round.
     */
    @JvmStatic
    fun create(avatar: AccountListener?, size: Int, style: Any?, round: Boolean): AccountListener? {
        if (avatar == null || !avatar.isValid) {
            return null
        }
        return avatar
    }
}
