package app.builtins

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

/**
 * The default built-in types, held by the given storage manager. initialize builds their module.
 */
class BuiltInsImpl(storageManager: LockBasedStorageManager) : KotlinBuiltIns(storageManager) {

    fun initialize(isFallback: Boolean) {
        createBuiltInsModule(isFallback)
    }
}
