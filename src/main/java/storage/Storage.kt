package storage

/** The store of named values (see core.Storage), under the name that the plug-in environment uses. */
typealias Storage = core.Storage
