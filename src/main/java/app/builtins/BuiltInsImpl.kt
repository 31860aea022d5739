package app.builtins

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import storage.StorageManager

/**
 * The default built-in types, held by the given storage manager. initialize builds their module.
 */
class BuiltInsImpl(storageManager: StorageManager) : KotlinBuiltIns(storageManager) {

    fun initialize(isFallback: Boolean) {
        createBuiltInsModule(isFallback)
    }
}
