package avatars

/**
 * Whether the profile plug-in shows avatars.
 */
class AvatarOptions(val enabled: Boolean)
