package app.account2

/**
 * How a push-to-talk button works: held to talk, pressed to toggle, a special function, or off.
 * PTT is the plain push-to-talk mode of a screen button; NONE is an unknown code. The order
 * matters: the button settings screen and the button list switch on the ordinals.
 */
enum class ButtonMode2 {
    NONE,
    HOLD_TO_TALK,
    TOGGLE,
    SPECIAL,
    DISABLED,
    PTT;

    companion object {
        /** Codes 0 to 3 as stored in a button's JSON; anything else is NONE. */
        @JvmStatic
        fun toButtonMode(mode: Int): ButtonMode2 = io.valnetra.d_2.toButtonMode(mode)
    }
}
