/*
 * Lets callers walk the value observers and read or replace the active one.
 */
package app.flags

public interface ObserverHost {
    public fun forEachObserver(action: Function1<ValueObserver, Unit>): Boolean

    public fun getActiveObserver(): ValueObserver?

    public fun setActiveObserver(observer: ValueObserver?): Unit

    public val lastObserver: ValueObserver?
}
