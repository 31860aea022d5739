package app.imagecache

/**
 * The colors that icons and status marks are tinted with, each with its ARGB value. The theme
 * colors come first; from ordinal 17 on each color family has its base, dark and light shade, in
 * that order, as d_2.mapColorVariant picks them by ColorPalette.
 */
enum class StatusColor(val argb: Int) {
    DEFAULT(0xFF5F6368.toInt()),
    DEFAULT_PRIMARY(0xFF202124.toInt()),
    DEFAULT_SECONDARY(0xFF80868B.toInt()),
    WHITE(0xFFFFFFFF.toInt()),
    WHITE_WITH_SHADOW(0xFFFFFFFF.toInt()),
    BLACK(0xFF000000.toInt()),
    LIGHT(0xFFF1F3F4.toInt()),
    LIGHT_SECONDARY(0xFFDADCE0.toInt()),
    DARK(0xFF303134.toInt()),
    DARK_SECONDARY(0xFF9AA0A6.toInt()),
    APPBAR(0xFF1A73E8.toInt()),
    APPBAR_SECONDARY(0xFFD2E3FC.toInt()),
    DISABLED(0xFFBDC1C6.toInt()),
    ACCENT(0xFF1967D2.toInt()),
    LINK(0xFF1A0DAB.toInt()),
    DIVIDER(0xFFE8EAED.toInt()),
    TRANSPARENT(0x00000000),
    ORANGE(0xFFF29900.toInt()),
    ORANGE_DARK(0xFFB06000.toInt()),
    ORANGE_LIGHT(0xFFFDD663.toInt()),
    GREEN(0xFF1E8E3E.toInt()),
    GREEN_DARK(0xFF0D652D.toInt()),
    GREEN_LIGHT(0xFF81C995.toInt()),
    TEAL(0xFF129EAF.toInt()),
    TEAL_DARK(0xFF007B83.toInt()),
    TEAL_LIGHT(0xFF78D9EC.toInt()),
    BLUE(0xFF1A73E8.toInt()),
    BLUE_DARK(0xFF174EA6.toInt()),
    BLUE_LIGHT(0xFF8AB4F8.toInt()),
    GREY(0xFF9AA0A6.toInt()),
    GREY_DARK(0xFF5F6368.toInt()),
    GREY_LIGHT(0xFFDADCE0.toInt()),
    RED(0xFFD93025.toInt()),
    RED_DARK(0xFFA50E0E.toInt()),
    RED_LIGHT(0xFFF28B82.toInt()),
    YELLOW(0xFFF9AB00.toInt()),
    YELLOW_DARK(0xFFE37400.toInt()),
    YELLOW_LIGHT(0xFFFDE293.toInt())
}
