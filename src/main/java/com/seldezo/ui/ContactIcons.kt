package com.seldezo.ui

/**
 * Builds contact avatars and type icons: the static helpers of AvatarImageManager's companion.
 */
typealias ContactIcons = AvatarImageManager
