/*
 * Declares a factory whose create method returns a non-null DispatchViewModel3.
 */
package app.dispatch4

import me.FactoryMarker
import nm.NonNull2

@FactoryMarker
interface DispatchFactory {
    @NonNull2
    fun create(): DispatchViewModel3
}
