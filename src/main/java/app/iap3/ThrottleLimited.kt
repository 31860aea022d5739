package app.iap3

/**
 * The local limiter blocks the account from sending another ticket yet.
 */
class ThrottleLimited : ProductCategory {
    override fun toString(): String = "ThrottleLimited"
}
