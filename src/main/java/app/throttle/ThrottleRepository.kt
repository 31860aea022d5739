package app.throttle

import app.iap3.ProductCategory
import kotlinx.coroutines.flow.Flow

/** The throttle status of the IAP support form, per product category, as it changes. */
interface ThrottleRepository {
    fun observe(category: ProductCategory): Flow<Any?>
}
