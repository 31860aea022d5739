package mh

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

import com.seldezo.ui.SeldezoActivityHost
import com.seldezo.ui.SigninActivity

/**
 * Helpers that the app's screens call by this name.
 */
object b_2 {
    /**
     * An account left the device: the sign-in screen reads its networks again and rebuilds its
     * lists from the accounts that remain, with no row selected.
     */
    @JvmStatic
    fun F(activity: SigninActivity) {
        SeldezoActivityHost(activity).removeIndex(-1)
    }

    /**
     * The latest values of [first] and [second] combined by [transform] each time either of them
     * emits, once both have emitted.
     */
    @JvmStatic
    fun j(first: Flow<*>, second: Flow<*>, transform: Function2<Any?, Any?, Any?>): Flow<Any?> =
        combine(first, second) { a, b -> transform.invoke(a, b) }
}
