package hilt

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

/** Looks up entry points of the application's component. */
object EntryPoints {
    /** The entry point [entryPoint] of the component of the application that [context] belongs to. */
    @JvmStatic
    fun <T : Any> get(context: Context, entryPoint: Class<T>): T =
        EntryPointAccessors.fromApplication(context, entryPoint)
}
