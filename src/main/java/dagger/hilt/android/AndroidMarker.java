/*
 * Member-less annotation for types, with class retention by default because none is declared.
 */
package dagger.hilt.android;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
public @interface AndroidMarker {
}
