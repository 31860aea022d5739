/*
 * Runtime-retained type annotation listing included classes and subcomponent classes, each an
 * empty array unless given.
 */
package app.inject;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ComponentTree {
    Class<?>[] includes() default {};
    Class<?>[] subcomponents() default {};
}
