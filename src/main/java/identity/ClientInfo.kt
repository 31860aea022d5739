package identity

/**
 * What the client tells the server about itself: the kind of device ("mobile") and the platform
 * ("android"). The application sets both at start.
 */
object ClientInfo {
    @JvmStatic
    @Volatile
    var deviceType: String = ""

    @JvmStatic
    @Volatile
    var platformName: String = ""
}
