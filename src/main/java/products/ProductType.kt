package products

/** The kinds of products that the store sells. */
enum class ProductType {
    /** A renewing subscription. */
    SUBSCRIPTION,

    /** A one-time purchase. */
    IN_APP
}
