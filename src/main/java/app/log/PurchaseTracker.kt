package app.log

/**
 * The automatic logging of Play purchases; CrashGuard blocks it and reports its failures under
 * this name.
 */
object PurchaseTracker
