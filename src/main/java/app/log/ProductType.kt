package app.log

/** The kinds of products that a purchase query covers, under the billing library's names. */
enum class ProductType(val value: String) {
    INAPP("inapp"),
    SUBS("subs")
}
