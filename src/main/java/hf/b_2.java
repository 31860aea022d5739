package hf;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Dagger module that a component names directly rather than through InstallIn, so the
 * Hilt check for a missing InstallIn passes it by (Hilt's DisableInstallInCheck).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface b_2 {
}
