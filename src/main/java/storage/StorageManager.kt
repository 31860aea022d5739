package storage

/** kotlin-reflect's lock-based storage manager, under the name that the built-ins factory uses. */
typealias StorageManager = kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
