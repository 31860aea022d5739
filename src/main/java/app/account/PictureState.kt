package app.account

/** Where a profile picture request stands. */
enum class PictureState {
    IDLE,
    WORKING,
    COMPLETE
}
