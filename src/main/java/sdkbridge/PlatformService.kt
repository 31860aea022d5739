package sdkbridge

/**
 * Where the client SDK integration is registered: the SDK helper (com.seldezo.sdk.SdkHelperImpl,
 * internal to its module), set once at start when the client SDK is present, and null while the
 * integration is off.
 */
object PlatformService {
    @JvmStatic
    @Volatile
    var zServiceProvider: Any? = null
}
