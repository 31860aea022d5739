package plugins

import app.plugins2.IntentProvider
import app.plugins2.PlugInView
import users.UsersPlugIn
import java.util.concurrent.CopyOnWriteArrayList

/** Holds the plug-ins that have been registered, and finds them by type; [host] gives the app's plug-in host. */
class PlugInRegistry(private val host: () -> Any? = { null }) {
    private val plugIns = CopyOnWriteArrayList<Any>()

    fun register(plugIn: Any) {
        plugIns.addIfAbsent(plugIn)
    }

    fun unregister(plugIn: Any) {
        plugIns.remove(plugIn)
    }

    /** The first registered plug-in of [type], or null. */
    fun <T> find(type: Class<T>): T? = plugIns.firstOrNull { type.isInstance(it) }?.let(type::cast)

    /** The registered users plug-in, else the view that the plug-in host's plug-ins give (the coworker invite's button), or null. */
    fun usersPlugIn(): PlugInView? = find(UsersPlugIn::class.java) ?: (host() as? IntentProvider)?.view
}
