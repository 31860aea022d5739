package platform;

/**
 * Represents the different platform types.
 */
public enum PlatformType {
    /**
     * For the web platform.
     */
    Web,
    /**
     * For mobile platforms.
     */
    Mobile,
    /**
     * For desktop platforms.
     */
    Desktop,
    /**
     * For server-side applications.
     */
    ServerSideApp,
    /**
     * A general platform type.
     */
    General,
    /**
     * For Connected TV platforms.
     */
    ConnectedTV,
    /**
     * For game console platforms.
     */
    GameConsole,
    /**
     * For Internet of Things (IoT) platforms.
     */
    InternetOfThings,

}
