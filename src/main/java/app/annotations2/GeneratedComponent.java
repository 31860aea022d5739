/*
 * Marks a type, kept in class files but not at runtime, with optional builder and component
 * strings that default to empty.
 */
package app.annotations2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface GeneratedComponent {
    String builder() default "";

    String component() default "";
}
