/*
 * Supplies a built-ins object on invoke: value 0 returns the first BuiltInsLoader registered with
 * ServiceLoader or throws, and any other value builds and initializes a new BuiltInsImpl. The
 * companion holds one instance of each kind.
 */
package app.builtins

import java.util.ServiceLoader
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

class BuiltInsFactory(private val value: Int) : () -> Any? {

    override fun invoke(): Any? = when (value) {
        0 -> {
            // Searches with the class loader of BuiltInsLoader, so only providers visible to that
            // loader are found.
            val loader = ServiceLoader.load(BuiltInsLoader::class.java, BuiltInsLoader::class.java.classLoader)
            val implementation = loader.firstOrNull()
            implementation ?: throw IllegalStateException("No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager")
        }
        else -> {
            val builtIns = BuiltInsImpl(LockBasedStorageManager("DefaultBuiltIns"))
            builtIns.initialize(false)
            builtIns
        }
    }

    companion object {
        val SERVICE_LOADER = BuiltInsFactory(0)

        val DEFAULT_INSTANCE = BuiltInsFactory(1)
    }
}
