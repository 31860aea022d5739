package buttons;

/**
 * The button function that a headset key event is reported as.
 */
public enum ButtonSource {
    Ptt1,
    Ptt2,
    Sos
}
