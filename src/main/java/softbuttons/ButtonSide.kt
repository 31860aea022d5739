package softbuttons

/** The side of a dialog that a soft button stands on: the positive button is on the right. */
enum class ButtonSide {
    LEFT,
    RIGHT
}
