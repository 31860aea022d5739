package di

import android.content.Context
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Finds an entry point of the application's component: the component that the application
 * holds is cast to the entry point interface, which it implements.
 */
object EntryPointResolver {
    @JvmStatic
    fun get(context: Context, entryPoint: Class<*>): Any {
        val application = context.applicationContext
        val component = when (application) {
            is GeneratedComponentManagerHolder -> application.componentManager().generatedComponent()
            is GeneratedComponentManager<*> -> application.generatedComponent()
            else -> throw IllegalStateException(
                "The application " + application?.javaClass?.name + " holds no component for " + entryPoint.name
            )
        }
        return entryPoint.cast(component)!!
    }
}
