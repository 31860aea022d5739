package theme

/**
 * Which variant of an icon to draw: WHITE on a light theme, DARK on a dark one, as the icon
 * loaders pick the tint for the current theme.
 */
enum class DialogRequest {
    WHITE,
    DARK
}
