package palette

/** The colours of placeholder avatars: a darker tone for the icon and a lighter one for the fill. */
object AvatarColors {
    /** The icon colour on the light theme. */
    @JvmField
    val lightThemeDark: Int = 0xFF5F6368.toInt()

    /** The fill colour on the light theme. */
    @JvmField
    val lightThemeLight: Int = 0xFFE8EAED.toInt()

    /** The icon colour on the dark theme. */
    @JvmField
    val darkThemeDark: Int = 0xFF202124.toInt()

    /** The fill colour on the dark theme. */
    @JvmField
    val darkThemeLight: Int = 0xFF9AA0A6.toInt()
}
