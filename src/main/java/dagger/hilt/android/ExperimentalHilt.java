/*
 * Opt-in marker: code that uses anything annotated with it must opt in explicitly. The ERROR level
 * makes a missing opt-in a build error rather than a warning. It applies to methods, types and
 * annotation types.
 */
package dagger.hilt.android;

import androidx.annotation.RequiresOptIn;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@RequiresOptIn(
   level = RequiresOptIn.Level.ERROR
)
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE, ElementType.ANNOTATION_TYPE})
public @interface ExperimentalHilt {
}
