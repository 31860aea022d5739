package async

/** The scope that a menu item's plug-in work runs in; cancelling it ends that work. */
typealias TaskScope = kotlinx.coroutines.CoroutineScope
