package com.seldezo.ui

import app.account3.AccountListener
import profile.ContactProfile

/**
 * A profile or contact image that finished loading, handed to the UI runner: there the avatar
 * manager rebuilds its avatar with the settings of its last build and tells its listener. The image
 * form carries a reference that the manager's caller took for it; it is released once the avatar
 * was rebuilt.
 */
class LoadRequest private constructor(
    @JvmField val manager: AvatarImageManager,
    @JvmField val image: AccountListener?,
    @JvmField val account: Any?,
    @JvmField val url: String?,
    @JvmField val status: Int,
    @JvmField val profile: ContactProfile?
) : Runnable {

    constructor(manager: AvatarImageManager, account: Any?, profileUrl: String?, status: Int, profileData: ContactProfile?) :
        this(manager, null, account, profileUrl, status, profileData)

    constructor(manager: AvatarImageManager, image: AccountListener, account: Any?, imageUrl: String?, status: Int) :
        this(manager, image, account, imageUrl, status, null)

    override fun run() {
        try {
            manager.refresh(true, manager.lastRounded, manager.lastRounded, manager.lastBorderWidth, manager.lastOutlineWidth, false)
        } finally {
            image?.releaseRef()
        }
    }
}
