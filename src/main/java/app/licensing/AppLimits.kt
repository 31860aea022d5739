package app.licensing

/**
 * The OEM licence that the app runs under, as the licence check sets it: the licensee's name and
 * the host it was issued for. Both stay null while no OEM licence applies.
 */
object AppLimits {
    @JvmStatic
    @Volatile
    var licensee: String? = null

    @JvmStatic
    @Volatile
    var host: String? = null
}
