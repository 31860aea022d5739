package billing

/**
 * The billing library's SkuDetailsParams class, found by reflection for in-app purchase
 * auto-logging, and the query parameters built from it. One instance is kept in [instance]; read
 * and write it under [lock].
 */
class User(val paramsClass: Class<*>) {

    /**
     * Builds the SkuDetailsParams that ask for the details of [skus] of the given [type]:
     * newBuilder().setType(type).setSkusList(skus).build(), called by reflection.
     */
    fun query(type: BillingSkuType, skus: List<*>?): Any? {
        val builder = paramsClass.getMethod("newBuilder").invoke(null) ?: return null
        val builderClass = builder.javaClass
        builderClass.getMethod("setType", String::class.java).invoke(builder, type.value)
        builderClass.getMethod("setSkusList", List::class.java).invoke(builder, ArrayList(skus ?: emptyList<Any?>()))
        return builderClass.getMethod("build").invoke(builder)
    }

    companion object {
        @JvmField
        val lock = Any()

        @JvmStatic
        var instance: User? = null

        /**
         * The kept instance, created first when the billing library's SkuDetailsParams class is
         * on the class path; null when it is not.
         */
        @JvmStatic
        fun obtain(): User? = synchronized(lock) {
            instance ?: try {
                User(Class.forName("com.android.billingclient.api.SkuDetailsParams")).also { instance = it }
            } catch (_: ClassNotFoundException) {
                null
            }
        }
    }
}
