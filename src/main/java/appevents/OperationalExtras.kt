package appevents

/** The operational parameters of an app event, by category. */
class OperationalExtras {
    @JvmField
    val parameters = HashMap<ParameterCategory, HashMap<String, Any>>()

    fun addParameter(category: ParameterCategory, key: String, value: Any) {
        parameters.getOrPut(category) { HashMap() }[key] = value
    }

    companion object {
        /**
         * For each category, the keys that are operational only (first) and those that are sent
         * both as operational and as custom data (second).
         */
        @JvmField
        val parameterSets: Map<ParameterCategory, Pair<Set<String>, Set<String>>> = mapOf(
            ParameterCategory.IAPParameters to Pair(
                setOf(
                    "fb_iap_package_name",
                    "fb_iap_subs_auto_renewing",
                    "fb_free_trial_period",
                    "fb_intro_price_amount_micros",
                    "fb_intro_price_cycles",
                    "fb_iap_base_plan",
                ),
                setOf(
                    "fb_iap_product_id",
                    "fb_iap_product_type",
                    "fb_iap_purchase_time",
                    "fb_transaction_id",
                ),
            ),
        )
    }
}
