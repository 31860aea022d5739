/*
 * Holds a value and, after each assignment of an unequal value, calls every registered observer
 * without arguments, so observers read the new value themselves.
 */
package observable

import java.util.concurrent.CopyOnWriteArrayList

/** A value that tells its observers each time that it changes. */
class ObservableValue<T>(initial: T) {
    private val observers = CopyOnWriteArrayList<ValueObserver>()

    @Volatile
    var value: T = initial
        set(newValue) {
            if (field == newValue) return
            field = newValue
            for (observer in observers) observer.onChanged()
        }

    fun observe(observer: ValueObserver) {
        // Registering the same observer twice still gets it one call per change.
        observers.addIfAbsent(observer)
    }

    fun removeObserver(observer: ValueObserver) {
        observers.remove(observer)
    }
}
