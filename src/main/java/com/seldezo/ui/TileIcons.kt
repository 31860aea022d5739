package com.seldezo.ui

import app.imagecache.ResourceNode
import graphics.Image

/**
 * Generated tiles that stand in for a missing profile picture: the avatar that
 * AvatarImageManager draws from a name, handed out as an Image whose release gives the reference
 * back.
 */
object TileIcons {

    @JvmStatic
    fun create(name: String?, type: Int, light: Boolean, round: Boolean): Image {
        val source = AvatarImageManager.createAvatarFromName(name, type, light, round)
        return object : Image, ResourceNode by source {
            override fun release() {
                source.releaseRef()
            }
        }
    }
}
