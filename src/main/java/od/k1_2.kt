package od

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope

/** The scope of work that lives as long as the application. */
object k1_2 {
    @OptIn(DelicateCoroutinesApi::class)
    @JvmField
    val g: CoroutineScope = GlobalScope
}
