/*
 * Marker annotation kept only in source; the compiler discards it.
 */
package circularreveal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RevealMode {}
