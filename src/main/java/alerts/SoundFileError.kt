package alerts

/**
 * Why a custom alert sound file cannot be used: it is too large, or it is no sound in a format
 * that the app plays. TOO_LARGE and INVALID are the names under which the sound store reports them.
 */
enum class SoundFileError {
    SIZE,
    FORMAT;

    companion object {
        @JvmField
        val TOO_LARGE = SIZE
        @JvmField
        val INVALID = FORMAT
    }
}
