package buttons;

/**
 * Whether a headset button was pressed or released.
 */
public enum ButtonState {
    PRESSED,
    RELEASED
}
