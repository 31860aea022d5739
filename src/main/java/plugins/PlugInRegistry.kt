package plugins

import users.UsersPlugIn
import java.util.concurrent.CopyOnWriteArrayList

/** Holds the plug-ins that have been registered, and finds them by type. */
class PlugInRegistry {
    private val plugIns = CopyOnWriteArrayList<Any>()

    fun register(plugIn: Any) {
        plugIns.addIfAbsent(plugIn)
    }

    fun unregister(plugIn: Any) {
        plugIns.remove(plugIn)
    }

    /** The first registered plug-in of [type], or null. */
    fun <T> find(type: Class<T>): T? = plugIns.firstOrNull { type.isInstance(it) }?.let(type::cast)

    /** The registered users plug-in, or null when there is none. */
    fun usersPlugIn(): UsersPlugIn? = find(UsersPlugIn::class.java)
}
