package dagger.hilt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the components that a module or entry point is installed in.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface d_2 {
   Class<?>[] value();
}
