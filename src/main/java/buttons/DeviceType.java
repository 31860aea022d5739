package buttons;

/**
 * The kinds of headset whose button broadcasts the receiver understands.
 */
public enum DeviceType {
    CodaWheel,
    Dellking,
    Plantronics
}
